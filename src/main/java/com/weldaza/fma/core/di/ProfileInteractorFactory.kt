package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInteractorFactory : (Scope, DefinitionParameters) -> LogoutUser {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LogoutUser =
        LogoutUser(
            analyticsTracker = scope.get(),
            profileDao = scope.get(),
            // the preferences are registered under a named qualifier
            sharedPreferences = scope.get(sharedPrefsName),
            userSource = scope.get(),
            purgePaymentMethods = scope.get(),
            sessionManager = scope.get(),
            passesDao = scope.get(),
            videoRepository = scope.get(),
            credentialsManager = scope.get(),
            dispatcherProvider = scope.get(),
            authWrapper = scope.get()
        )
}
