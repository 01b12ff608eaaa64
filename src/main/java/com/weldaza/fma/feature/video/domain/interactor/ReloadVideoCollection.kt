package com.weldaza.fma.feature.video.domain.interactor

import app.visit.SuspendUseCase
import kotlinx.coroutines.flow.first
import videorepo.VideoRepository

/**
 * Use case to reload the video collections of all the studio's categories
 */
class ReloadVideoCollection(private val virtualWellnessRepository: VideoRepository) :
    SuspendUseCase<Unit, Unit> {

    /** A reload that fails (e.g. 403 without video access) is left to the collections loaded after it to show. */
    override suspend fun invoke(param: Unit?) {
        // runCatching swallows every failure, including one from getStudioCategories, so invoke
        // always returns normally.
        runCatching {
            // Fetches all categories in one call, not a page at a time.
            val categories = virtualWellnessRepository.getStudioCategories().first().map { it.category }
            virtualWellnessRepository.fetchVideoCollectionsByCategory(categories)
        }
    }
}
