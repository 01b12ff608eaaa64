/*
 * Asks the class service to add the client to the class with the given id, then clears the
 * injected cache.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.data.remote.ClassService
import app.booking.params.AddClientToClassParam
import app.data.repository.ObservableCache
import app.visit.SuspendUseCase

class AddClientToClass(private val classService: ClassService, private val homeModuleRepo: ObservableCache) : SuspendUseCase<AddClientToClassParam?, Unit> {

    override suspend fun invoke(parameters: AddClientToClassParam?) {
        if (parameters == null) {
            throw IllegalArgumentException()
        }

        classService.addClientToClass(parameters.classId)
        // Reached only if the service call returns without throwing, so a failed booking leaves
        // the cache as it was.
        homeModuleRepo.clear()
    }

}
