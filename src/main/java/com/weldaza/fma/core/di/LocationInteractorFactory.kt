/*
 * Creates GetSiteSettings from three unqualified bindings in the scope, passed in the
 * constructor's order, and never reads params.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import credentials.CredentialsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.SiteSettingsSource

internal object LocationInteractorFactory : Function2<Scope, DefinitionParameters, GetSiteSettings> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetSiteSettings {
    // GetSelectedLocationSubscriberId is itself resolved from Koin, so it needs a definition of
    // its own, or this factory fails when it is invoked.
    return GetSiteSettings(
      scope.get(SiteSettingsSource::class, null, null),
      scope.get(GetSelectedLocationSubscriberId::class, null, null),
      scope.get(CredentialsManager::class, null, null)
    )
  }
}
