/*
 * Builds GetFilteredWorldRegions around a LocationDataSource taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.LocationDataSource
import com.weldaza.fma.feature.login.domain.interactor.GetFilteredWorldRegions
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object LoginActionInteractorDefinition : Function2<Scope, KoinParametersHolder, GetFilteredWorldRegions> {
    /**
     * The explicit type argument makes LocationDataSource the lookup key, so it must be registered
     * and assignable to the worldRegionsRepository parameter.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetFilteredWorldRegions = GetFilteredWorldRegions(
        worldRegionsRepository = scope.get<LocationDataSource>()
    )
}
