package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsInteractorFactory : (Scope, ParametersHolder) -> GetUserLoginStatus {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserLoginStatus =
        GetUserLoginStatus(sessionManager = scope.get())
}
