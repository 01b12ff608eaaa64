/*
 * Koin definition building CancelWaitlist with a class service and a home module repository, both
 * resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import org.koin.core.definition.Definition

val ProfileFetchInteractorDefinition: Definition<CancelWaitlist> = {
    CancelWaitlist(
        classService = get(),
        homeModuleRepo = get()
    )
}
