/*
 * Exposes ApiClient to Koin by returning ApiClient.getInstance(), ignoring the scope and
 * parameters.
 */
package com.weldaza.fma.core.di

import app.database.ApiClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object SchedulerProvider : (Scope, KoinParametersHolder) -> ApiClient {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): ApiClient =
        ApiClient.getInstance()
}
