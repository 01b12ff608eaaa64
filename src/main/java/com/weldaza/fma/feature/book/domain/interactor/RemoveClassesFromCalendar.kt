/*
 * Passes the state's class list to the repository's countClasses. A null state throws
 * IllegalArgumentException, and null classes become an empty list.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.visit.SuspendUseCase
import app.booking.params.ClassListState
import app.data.repository.ClassRepository

class RemoveClassesFromCalendar(
    private val classRepository: ClassRepository
) : SuspendUseCase<ClassListState, Unit> {

    override suspend fun invoke(param: ClassListState?) {
        if (param == null) throw IllegalArgumentException()
        val classes = param.classes.orEmpty()
        classRepository.countClasses(classes)
    }
}
