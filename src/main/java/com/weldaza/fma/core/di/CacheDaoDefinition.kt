/*
 * Koin definition that hands out the VideoBoundaryCallback taken from the BmaDatabase in the
 * scope, so a BmaDatabase must be resolvable before this runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.VideoBoundaryCallback
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheDaoDefinition : (Scope, DefinitionParameters) -> VideoBoundaryCallback {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoBoundaryCallback {
        return scope.get<BmaDatabase>().videoBoundaryCallback()
    }
}
