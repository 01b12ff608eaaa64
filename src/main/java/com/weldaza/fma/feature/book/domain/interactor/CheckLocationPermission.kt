/*
 * Returns whatever the injected PendingChangesSource reports from hasPendingChanges, ignoring the
 * parameter and adding no logic of its own.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.data.repository.PendingChangesSource
import app.visit.SuspendUseCase

class CheckLocationPermission(
    private val coreLocationRepository: PendingChangesSource
) : SuspendUseCase<Unit, Boolean> {

    override suspend fun invoke(parameters: Unit?): Boolean {
        return coreLocationRepository.hasPendingChanges()
    }
}
