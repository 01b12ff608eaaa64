/*
 * Supplies the UriProvider as a new DeepLinkUris and takes nothing from either the scope or the
 * params.
 */
package com.weldaza.fma.core.di

import app.deeplink.DeepLinkUris
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.uri.UriProvider

internal object MetricsFactory : Function2<Scope, DefinitionParameters, UriProvider> {
  override fun invoke(scope: Scope, params: DefinitionParameters): UriProvider {
    return DeepLinkUris()
  }
}
