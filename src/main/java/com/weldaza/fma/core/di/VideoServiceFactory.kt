/*
 * Provides the TokenRefreshService through provideConnectTokenService. It passes the unqualified
 * EnvironmentManager and RefreshAccessToken bindings from the scope, in that order, and ignores
 * params.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoServiceFactory : Function2<Scope, DefinitionParameters, TokenRefreshService> {
  override fun invoke(scope: Scope, params: DefinitionParameters): TokenRefreshService {
    return provideConnectTokenService(
      scope.get(EnvironmentManager::class, null, null),
      scope.get(RefreshAccessToken::class, null, null)
    )
  }
}
