/*
 * Builds GetUserLoginStatus for Koin, passing in the password authorization repository resolved
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsInteractorFactory : (Scope, DefinitionParameters) -> GetUserLoginStatus {
    /**
     * The only input is the scope, and any injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserLoginStatus =
        GetUserLoginStatus(passwordAuthorizationRepository = scope.get())
}
