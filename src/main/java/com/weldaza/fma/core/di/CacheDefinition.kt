/*
 * Supplies CacheStore as a fresh CacheStoreImpl that takes nothing from the scope, so each call of
 * invoke returns a separate instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.core.data.cache.CacheStoreImpl
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object CacheDefinition : Function2<Scope, KoinParametersHolder, CacheStore> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): CacheStore {
        return CacheStoreImpl()
    }
}
