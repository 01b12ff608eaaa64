/*
 * Returns the last known progress status of a video, looked up by its id in the repository.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.LastKnownVideoStateParam
import app.visit.SuspendUseCase
import videorepo.ProgressStatus
import videorepo.VideoRepository

class GetLastKnownVideoState constructor(
    private val virtualWellnessRepository: VideoRepository
) : SuspendUseCase<LastKnownVideoStateParam, ProgressStatus> {

    override suspend fun invoke(param: LastKnownVideoStateParam?): ProgressStatus {
        // A null param skips the lookup and throws IllegalArgumentException instead.
        return param?.let {
            virtualWellnessRepository.getPlayEventByVideoId(
                it.videoId
            )
        } ?: throw IllegalArgumentException("Missing parameter")
    }
}
