/*
 * Wires LogoutUser for Koin by resolving all eleven of its constructor arguments from the scope.
 * All but one are looked up by type alone, and the shared preferences are looked up by a qualifier
 * as well.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInteractorFactory : (Scope, DefinitionParameters) -> LogoutUser {
    /**
     * Every lookup must succeed before LogoutUser can be constructed, and one absent definition
     * fails the whole resolution.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LogoutUser =
        LogoutUser(
            engageGeoFence = scope.get(),
            purchaseHistoryDao = scope.get(),
            // the preferences are registered under a named qualifier
            sharedPreferences = scope.get(sharedPrefsName),
            userRepository = scope.get(),
            purgePaymentMethods = scope.get(),
            passwordAuthorizationRepository = scope.get(),
            passesDao = scope.get(),
            virtualWellnessRepository = scope.get(),
            credentialsManager = scope.get(),
            dispatchers = scope.get(),
            mbAuth = scope.get()
        )
}
