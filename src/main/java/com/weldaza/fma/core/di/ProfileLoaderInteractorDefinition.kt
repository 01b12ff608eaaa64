/*
 * Koin definition building CancelClass with a class service and a home module repository, both
 * resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import org.koin.core.definition.Definition

val ProfileLoaderInteractorDefinition: Definition<CancelClass> = {
    CancelClass(
        classService = get(),
        homeModuleRepo = get()
    )
}
