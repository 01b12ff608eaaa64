package com.weldaza.fma.feature.video.domain.interactor

import app.visit.SuspendUseCase
import kotlinx.coroutines.flow.first
import videorepo.CategoryRecord
import videorepo.VideoRepository

/**
 * Use case to get the studio category with the given category id
 */
class GetVideoCategory(private val virtualWellnessRepository: VideoRepository) :
    SuspendUseCase<String, CategoryRecord> {

    override suspend fun invoke(param: String?): CategoryRecord {
        if (param == null) {
            throw IllegalArgumentException()
        }
        // Reads only the current category list. Throws NoSuchElementException when no category has
        // this id.
        return virtualWellnessRepository.getStudioCategories().first().first { it.category.id == param }
    }
}
