/*
 * Supplies the ProvinceDao by resolving the unqualified BmaDatabase from the scope and returning
 * its provinceDao(), with no use of the params.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ProvinceDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BmaCacheDaoFactory : Function2<Scope, DefinitionParameters, ProvinceDao> {
  override fun invoke(scope: Scope, params: DefinitionParameters): ProvinceDao {
    return scope.get<BmaDatabase>(BmaDatabase::class, null, null).provinceDao()
  }
}
