/*
 * Builds a UserApi around the ApiClient found in the given scope, ignoring the parameters holder
 * argument entirely.
 */
package com.weldaza.fma.core.di

import app.database.ApiClient
import app.database.UserApi
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object DbRepositoryFactory : Function2<Scope, KoinParametersHolder, UserApi> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = UserApi(
        scope.get<ApiClient>(null, null)
    )
}
