/*
 * Supplies Koin with a UserSource that is actually a CoreDataRepository, so callers depend only on
 * the interface.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.CoreDataRepository
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.UserSource

/**
 * Provides CoreDataRepository as the UserSource
 */
internal object CoreDataRepositoryFactory : (Scope, KoinParametersHolder) -> UserSource {
    /**
     * Each call builds a new CoreDataRepository, and scope.get() resolves each of its seven
     * arguments by the constructor parameter's type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): UserSource =
        CoreDataRepository(
            appRemoteApi = scope.get(),
            userApi = scope.get(),
            appSessionApi = scope.get(),
            appCacheApi = scope.get(),
            environmentManager = scope.get(),
            authWrapper = scope.get(),
            coalescenceOwner = scope.get()
        )
}
