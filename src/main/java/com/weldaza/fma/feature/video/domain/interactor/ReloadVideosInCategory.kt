package com.weldaza.fma.feature.video.domain.interactor

import app.visit.SuspendUseCase
import app.video.VideoCategoryParams
import videorepo.VideoRepository

/**
 * Use case to reload videos in this category
 *
 * Get the [String] category id [VideoCategoryParams]
 */
class ReloadVideosInCategory(private val virtualWellnessRepository: VideoRepository) :
    SuspendUseCase<VideoCategoryParams, Unit> {

    /**
     * A null parameter is rejected with an exception instead of being ignored, unlike
     * UpdateLastKnownVideoState, which returns early on null.
     */
    override suspend fun invoke(parameter: VideoCategoryParams?) {
        if (parameter == null) {
            throw IllegalArgumentException()
        }
        virtualWellnessRepository.getVideoCountByCategory(parameter.categoryId)
    }
}
