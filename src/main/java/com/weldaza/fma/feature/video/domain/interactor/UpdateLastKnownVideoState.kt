package com.weldaza.fma.feature.video.domain.interactor

import app.visit.SuspendUseCase
import app.video.LastKnownVideoStateParam
import videorepo.ProgressStatus
import videorepo.VideoRepository

/**
 * Updates the last known state of the video: completed, unwatched, or in progress.
 *
 * Returns Unit
 */
class UpdateLastKnownVideoState(private val virtualWellnessRepository: VideoRepository) :
    SuspendUseCase<LastKnownVideoStateParam, Unit> {

    companion object {
        // if video position is within this window from the end of the video, consider it completed and use max int
        private const val COMPLETED_END_BUFFER_MILLISECONDS = 5 * 1000

        private const val UNWATCHED_BUFFER_MILLISECONDS = 10 * 1000
    }

    override suspend fun invoke(parameter: LastKnownVideoStateParam?) {
        // Null input is ignored without recording anything.
        if (parameter == null) return
        val endTimeThreshold = parameter.videoDurationMillis - COMPLETED_END_BUFFER_MILLISECONDS
        // Branch order matters: the unwatched range is checked before the completed one. For a
        // 60000 ms video the threshold is 55000, so 56000 is completed and 30000 in progress; for
        // a 12000 ms video, 8000 is unwatched despite passing the 7000 threshold.
        val status = when (parameter.videoPositionMillis) {

            in 0..UNWATCHED_BUFFER_MILLISECONDS -> ProgressStatus.UnwatchedStatus(parameter.videoId)

            in endTimeThreshold..Int.MAX_VALUE.toLong() -> ProgressStatus.CompletedStatus(parameter.videoId)

            else -> ProgressStatus.InProgressStatus(
                parameter.videoId,
                parameter.videoPositionMillis
            )
        }
        virtualWellnessRepository.recordPlayEvent(status)
    }
}
