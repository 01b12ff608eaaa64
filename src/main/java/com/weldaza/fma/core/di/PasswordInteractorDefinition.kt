package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateRegistrationFields
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for [ValidateRegistrationFields]. Depends on the
 * [PasswordValidator] service, which is resolved from the scope via
 * `scope.get<...>()`.
 */
internal object PasswordInteractorDefinition : Function2<Scope, KoinParametersHolder, ValidateRegistrationFields> {
    /**
     * Uses the same PasswordValidator type as AccountFormValidator, so changing that one binding
     * changes password checking in both validators.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): ValidateRegistrationFields =
        ValidateRegistrationFields(scope.get<PasswordValidator>())
}
