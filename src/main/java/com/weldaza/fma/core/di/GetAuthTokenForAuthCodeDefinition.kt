/*
 * Wires GetAuthTokenForAuthCode to the RemoteAuthService2 and GetAuthClientCredentials bindings.
 * Both are resolved from the calling scope when the instance is created.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAuthTokenForAuthCodeDefinition : (Scope, DefinitionParameters) -> GetAuthTokenForAuthCode {
    /**
     * Arguments are resolved in constructor order, and a missing definition for either type makes
     * Koin throw here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAuthTokenForAuthCode =
        GetAuthTokenForAuthCode(
            scope.get<RemoteAuthService2>(),
            scope.get<GetAuthClientCredentials>()
        )
}
