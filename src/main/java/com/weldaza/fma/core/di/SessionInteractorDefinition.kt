/*
 * Builds GetUserInformation from three positional dependencies resolved from the Koin scope. Each
 * get() is typed by the constructor parameter at its position.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object SessionInteractorDefinition : Function2<Scope, KoinParametersHolder, GetUserInformation> {
    override fun invoke(
        scope: Scope,
        params: KoinParametersHolder,
    ): GetUserInformation = GetUserInformation(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
