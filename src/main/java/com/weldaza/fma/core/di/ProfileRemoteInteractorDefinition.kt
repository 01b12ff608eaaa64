/*
 * Koin definition building CancelAppointment with an appointment service and a home module
 * repository, both resolved from the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import org.koin.core.definition.Definition

val ProfileRemoteInteractorDefinition: Definition<CancelAppointment> = {
    CancelAppointment(
        appointmentService = get(),
        homeModuleRepo = get()
    )
}
