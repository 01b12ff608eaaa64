/*
 * Koin definition that exposes LocationRepositoryImpl under the SettingsRepository type, filling
 * all eight named constructor arguments from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.LocationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.SettingsRepository

internal object DataRepositoryDefinition : (Scope, DefinitionParameters) -> SettingsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsRepository {
        // Each scope.get() resolves by the declared type of its parameter, so every one of those
        // types must be registered in Koin or construction fails when this is first requested.
        return LocationRepositoryImpl(
            remoteWapService = scope.get(),
            cachedWapLocationService = scope.get(),
            cachedWapLocationInfoService = scope.get(),
            cachedWapGlobalSettingsService = scope.get(),
            credentialsManager = scope.get(),
            getAppInternalVersion = scope.get(),
            getAppVersionNumber = scope.get(),
            coalescenceOwner = scope.get()
        )
    }
}
