package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.UserPassesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.FeedSource

internal object SyncRepositoryFactory : (Scope, ParametersHolder) -> FeedSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedSource =
        UserPassesRepositoryImpl(
            connectRepository = scope.get(),
            profileDao = scope.get()
        )
}
