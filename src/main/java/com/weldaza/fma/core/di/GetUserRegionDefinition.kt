/*
 * Provides GetUserRegion, resolving its three named dependencies from the Koin scope by each
 * parameter's declared type. A rename of a constructor parameter has to be matched here, or this
 * stops compiling.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object GetUserRegionDefinition : Function2<Scope, KoinParametersHolder, GetUserRegion> {
    override fun invoke(
        scope: Scope, params: KoinParametersHolder
    ): GetUserRegion = GetUserRegion(
        worldRegionsRepository = scope.get(),
        getClientInformation = scope.get(),
        getRequiredProfileFields = scope.get()
    )
}
