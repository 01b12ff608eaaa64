/*
 * Loads one class's details by class id, with the location id passed as the site id, and returns
 * the entity.
 */
package com.weldaza.fma.feature.book.domain.interactor

import params.GetClassDetailsParam
import app.data.repository.ClassRepository
import app.visit.ClassEntity
import app.visit.SuspendUseCase

class GetClassDetails(
    private val classRepository: ClassRepository
) : SuspendUseCase<GetClassDetailsParam?, ClassEntity> {
    override suspend fun invoke(parameters: GetClassDetailsParam?): ClassEntity {
        if (parameters == null) {
            throw IllegalArgumentException()
        }

        val classEntity = classRepository.fetchClassDetailsSuspend(
            classId = parameters.classId,
            siteId = parameters.locationId
        ) ?: throw IllegalArgumentException()

        return classEntity
    }
}
