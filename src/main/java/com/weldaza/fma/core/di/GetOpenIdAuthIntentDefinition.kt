/*
 * Builds GetOpenIdAuthIntent from the GetAuthorizationRequest use case and the
 * ThemedCustomTabsLauncher binding, both taken from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.ThemedCustomTabsLauncher
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOpenIdAuthIntentDefinition : (Scope, DefinitionParameters) -> GetOpenIdAuthIntent {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOpenIdAuthIntent =
        GetOpenIdAuthIntent(
            scope.get<GetAuthorizationRequest>(),
            scope.get<ThemedCustomTabsLauncher>()
        )
}
