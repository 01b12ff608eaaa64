/*
 * Supplies the CountryDao the same way: it resolves the unqualified BmaDatabase from the scope and
 * returns its countryDao() result.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CountryDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheDaoFactory : Function2<Scope, DefinitionParameters, CountryDao> {
  override fun invoke(scope: Scope, params: DefinitionParameters): CountryDao {
    return scope.get<BmaDatabase>(BmaDatabase::class, null, null).countryDao()
  }
}
