/*
 * Builds GetGalriRelCode from the GetOpenIdAuthIntent use case and the RemoteAuthService2 binding.
 * Both are resolved from the calling scope, and the definition parameters are not used.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import com.weldaza.fma.feature.login.domain.interactor.GetGalriRelCode
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetGalriRelCodeDefinition : (Scope, DefinitionParameters) -> GetGalriRelCode {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGalriRelCode =
        GetGalriRelCode(
            scope.get<GetOpenIdAuthIntent>(),
            scope.get<RemoteAuthService2>()
        )
}
