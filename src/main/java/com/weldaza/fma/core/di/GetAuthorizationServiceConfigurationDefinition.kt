/*
 * Builds GetAuthorizationServiceConfiguration from the Uri bound under the login qualifier and the
 * shared NetworkClient binding.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration
import network.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAuthorizationServiceConfigurationDefinition : (Scope, DefinitionParameters) -> GetAuthorizationServiceConfiguration {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAuthorizationServiceConfiguration =
        GetAuthorizationServiceConfiguration(
            scope.get<Uri>(AppDi.loginUriQualifier()),
            scope.get<NetworkClient>()
        )
}
