/*
 * Builds GetIdentityRefreshToken on top of GetIdentityTokenPayload. The refresh token is therefore
 * derived from whatever payload that use case yields when the dependency is resolved.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityRefreshToken
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IdentityRefreshTokenDefinition : (Scope, DefinitionParameters) -> GetIdentityRefreshToken {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIdentityRefreshToken =
        GetIdentityRefreshToken(scope.get<GetIdentityTokenPayload>())
}
