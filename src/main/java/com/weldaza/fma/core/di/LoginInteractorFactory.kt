/*
 * Creates GetIdentityUserId over the unqualified GetIdentityTokenPayload binding. When
 * AuthInteractorFactory supplies that binding, resolving this one also resolves the user
 * AccessTokenCache and Gson.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityUserId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginInteractorFactory : Function2<Scope, DefinitionParameters, GetIdentityUserId> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetIdentityUserId {
    return GetIdentityUserId(
        scope.get(GetIdentityTokenPayload::class, null, null)
    )
  }
}
