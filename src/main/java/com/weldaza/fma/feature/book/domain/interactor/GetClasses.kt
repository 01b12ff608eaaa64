/*
 * Returns the class list straight from the class repository; the Unit parameter is ignored, so a
 * null argument is accepted too.
 */
package com.weldaza.fma.feature.book.domain.interactor

import domain.ClassDetail
import app.visit.SuspendUseCase
import app.data.repository.ClassRepository

class GetClasses(
    private val classRepository: ClassRepository
) : SuspendUseCase<Unit, List<ClassDetail>> {
    override suspend operator fun invoke(param: Unit?): List<ClassDetail> {
        return classRepository.fetchClasses()
    }
}
