/*
 * Hands out WapGlobalSettingsDao by asking the BmaDatabase binding for it, so callers can inject
 * the DAO without depending on the database.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GlobalSettingsDaoDefinition : (Scope, DefinitionParameters) -> WapGlobalSettingsDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WapGlobalSettingsDao {
        return scope.get<BmaDatabase>().wapGlobalSettingsDao()
    }
}
