/*
 * Asks the class service to add the client to the given class's waitlist, then clears the injected
 * cache; a null parameter throws IllegalArgumentException before either step.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.data.remote.ClassService
import app.booking.params.AddClientToWaitlistParam
import app.data.repository.ObservableCache
import app.visit.SuspendUseCase

class AddClientToWaitlist(private val classService: ClassService, private val homeModuleRepo: ObservableCache) : SuspendUseCase<AddClientToWaitlistParam?, Unit> {

    override suspend fun invoke(parameters: AddClientToWaitlistParam?) {
        if (parameters == null) {
            throw IllegalArgumentException()
        }

        classService.addClientToWaitlist(parameters.classId)
        // Skipped when the service call throws, so the cache stays untouched on failure.
        homeModuleRepo.clear()
    }

}
