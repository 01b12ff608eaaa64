/*
 * Supplies AppDataCache to Koin by returning AppDataCache.getInstance(), consulting neither the
 * scope nor the parameters.
 */
package com.weldaza.fma.core.di

import app.database.AppDataCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClockDefinition : (Scope, DefinitionParameters) -> AppDataCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppDataCache {
        return AppDataCache.getInstance()
    }
}
