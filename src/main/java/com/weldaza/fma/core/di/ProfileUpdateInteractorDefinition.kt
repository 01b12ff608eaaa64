/*
 * Builds GetEditProfileView from twelve positional dependencies, each resolved from the Koin
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetEditProfileView
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ProfileUpdateInteractorDefinition : Function2<Scope, KoinParametersHolder, GetEditProfileView> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetEditProfileView = GetEditProfileView(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
