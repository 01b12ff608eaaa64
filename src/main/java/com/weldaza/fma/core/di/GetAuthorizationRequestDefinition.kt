/*
 * Assembles GetAuthorizationRequest from the service-configuration and client-credentials use
 * cases, the Uri bound under the authorize qualifier, and the current environment's auth scope.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAuthorizationRequestDefinition : (Scope, DefinitionParameters) -> GetAuthorizationRequest {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAuthorizationRequest =
        GetAuthorizationRequest(
            scope.get<GetAuthorizationServiceConfiguration>(),
            scope.get<GetAuthClientCredentials>(),
            scope.get<Uri>(AppDi.authorizeUriQualifier()),
            scope.get<EnvironmentManager>().getEnvironment().authScope
        )
}
