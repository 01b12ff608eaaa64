/*
 * Exposes WapLocationDao by asking the BmaDatabase binding for it, so consumers receive the DAO
 * and not the database.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.WapLocationDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationDaoDefinition : (Scope, DefinitionParameters) -> WapLocationDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WapLocationDao {
        return scope.get<BmaDatabase>().wapLocationDao()
    }
}
