/*
 * Koin definition building CancelBooking from its cancelClass, cancelWaitlist and
 * cancelAppointment dependencies, each resolved by type from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelBooking
import org.koin.core.definition.Definition

val ProfileCombinedInteractorDefinition: Definition<CancelBooking> = {
    CancelBooking(
        cancelClass = get(),
        cancelWaitlist = get(),
        cancelAppointment = get()
    )
}
