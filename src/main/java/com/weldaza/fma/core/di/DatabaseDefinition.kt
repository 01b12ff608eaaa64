/*
 * Provides AppointmentApi by constructing it around the ApiClient resolved from the Koin scope.
 * RemoteServiceProviderDefinition asks the scope for this AppointmentApi.
 */
package com.weldaza.fma.core.di

import app.database.ApiClient
import app.database.AppointmentApi
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseDefinition : Function2<Scope, KoinParametersHolder, AppointmentApi> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): AppointmentApi {
        return AppointmentApi(
            scope.get<ApiClient>()
        )
    }
}
