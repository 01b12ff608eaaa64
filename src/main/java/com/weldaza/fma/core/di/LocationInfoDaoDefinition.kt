/*
 * Exposes WapLocationInfoDao by asking the BmaDatabase binding for it, so consumers inject only
 * this DAO.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationInfoDaoDefinition : (Scope, DefinitionParameters) -> WapLocationInfoDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WapLocationInfoDao {
        return scope.get<BmaDatabase>().wapLocationInfoDao()
    }
}
