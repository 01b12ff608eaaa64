/*
 * Binds Koin's FeedSource to a UserPassesRepositoryImpl that combines a remote service and a cache
 * service, both taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.UserPassesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.FeedSource

internal object SyncRepositoryFactory : (Scope, DefinitionParameters) -> FeedSource {
    /**
     * Consumers that request FeedSource get this implementation, and the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedSource =
        UserPassesRepositoryImpl(
            remoteService = scope.get(),
            cacheService = scope.get()
        )
}
