/*
 * Binds SiteSettingsSource to SiteSettingsRepositoryImpl, resolving its networkService,
 * cacheService and wrapper from the scope by inferred type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SiteSettingsRepositoryImpl
import com.weldaza.fma.core.functional.CoalescenceOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.SiteSettingsSource

internal object RepositoryDefinition : (Scope, DefinitionParameters) -> SiteSettingsSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SiteSettingsSource {
        // coalescenceOwner is requested with an explicit CoalescenceOwner type argument, so Koin
        // looks up that exact type rather than the type the parameter declares.
        return SiteSettingsRepositoryImpl(
            networkService = scope.get(),
            cacheService = scope.get(),
            wrapper = scope.get(),
            coalescenceOwner = scope.get<CoalescenceOwner>()
        )
    }
}
