/*
 * Koin definition that builds a ValidateSubmitLogin from three instances resolved in the given
 * scope: the credentials validator, the selected-location subscriber-id lookup and the login
 * submitter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateSubmitLoginDefinition : (Scope, DefinitionParameters) -> ValidateSubmitLogin {
    /**
     * Each scope.get resolves by type, so all three must be declared in the Koin graph or
     * resolution throws; the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateSubmitLogin =
        ValidateSubmitLogin(
            scope.get<ValidateCredentials>(),
            scope.get<GetSelectedLocationSubscriberId>(),
            scope.get<SubmitLogin>()
        )
}
