package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for [AccountFormValidator]. Wires the
 * `PasswordValidator` service resolved from the scope.
 */
internal object CredentialsInteractorDefinition : Function2<Scope, KoinParametersHolder, AccountFormValidator> {
    /**
     * Resolves the same PasswordValidator type as ValidateRegistrationFields, so both validators
     * follow one binding; injection parameters are ignored.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): AccountFormValidator =
        AccountFormValidator(scope.get<PasswordValidator>())
}
