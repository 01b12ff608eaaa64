package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.LocationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.SettingsRepository

internal object DataRepositoryDefinition : (Scope, DefinitionParameters) -> SettingsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsRepository {
        return LocationRepositoryImpl(
            service = scope.get(),
            locationDao = scope.get(),
            directoryDao = scope.get(),
            globalSettingsDao = scope.get(),
            credentialsManager = scope.get(),
            versionTagFunction = scope.get(),
            versionCodeFunction = scope.get(),
            owner = scope.get()
        )
    }
}
