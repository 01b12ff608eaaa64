/*
 * Supplies the EntrySource binding as a SubscriberTabRepositoryImpl wired with a remote service
 * and a cache service from the scope, so anything requesting EntrySource receives this
 * implementation.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SubscriberTabRepositoryImpl
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.EntrySource

internal class CacheRepositoryFactory : (Scope, KoinParametersHolder) -> EntrySource {
    override fun invoke(scope: Scope, p: KoinParametersHolder): EntrySource =
            SubscriberTabRepositoryImpl(
                remoteService = scope.get(),
                cacheService = scope.get(),
            )

    companion object {
        val instance = CacheRepositoryFactory()
    }
}
