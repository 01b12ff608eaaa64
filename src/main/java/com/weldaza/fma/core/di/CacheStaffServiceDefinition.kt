/*
 * Koin definition that takes the CacheStaffService from the BmaDatabase bound in the same Koin
 * graph.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStaffService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheStaffServiceDefinition : (Scope, DefinitionParameters) -> CacheStaffService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheStaffService {
        // This lookup fails if no BmaDatabase binding is loaded.
        return scope.get<BmaDatabase>().cacheStaffService()
    }
}
