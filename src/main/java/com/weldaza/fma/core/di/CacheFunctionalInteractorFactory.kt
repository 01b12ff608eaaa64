/*
 * Builds a PurgePasses from the scope's CacheManager and DispatcherProvider, both resolved by type
 * alone; the parameters holder passed in is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.CacheManager
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object CacheFunctionalInteractorFactory : Function2<Scope, KoinParametersHolder, PurgePasses> {
    /**
     * Arguments are positional and evaluated left to right, so the CacheManager lookup runs before
     * the dispatcher lookup.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = PurgePasses(
        scope.get<CacheManager>(null, null),
        scope.get<DispatcherProvider>(null, null)
    )
}
