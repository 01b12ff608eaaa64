/*
 * Builds the LoginViewModel from seven bindings: credential and submit validation, the
 * verification-email request, legacy-info storage, owned locations, the dispatcher provider and
 * the user Uri provider.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.authentication.UserUriProvider
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginFormViewModelDefinition : (Scope, DefinitionParameters) -> LoginViewModel {
    /**
     * The arguments are positional and typed explicitly, so reordering the constructor's
     * parameters means reordering these calls. A missing binding for any type makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel =
        LoginViewModel(
            scope.get<ValidateCredentials>(),
            scope.get<ValidateSubmitLogin>(),
            scope.get<RequestVerificationEmailSent>(),
            scope.get<StoreLegacyInfo>(),
            scope.get<GetOwnedLocations>(),
            scope.get<DispatcherProvider>(),
            scope.get<UserUriProvider>()
        )
}
