/*
 * Builds a GetIdentityTokenPayload by resolving its cache and its Gson from the calling Koin
 * scope, and ignores the params argument.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthInteractorFactory : Function2<Scope, DefinitionParameters, GetIdentityTokenPayload> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetIdentityTokenPayload {
    // The AccessTokenCache is looked up under the userStorageName qualifier, so a binding with
    // exactly that name must be registered in the scope.
    return GetIdentityTokenPayload(
        scope.get(AccessTokenCache::class, userStorageName, null),
        scope.get(Gson::class, null, null)
    )
  }
}
