/*
 * Supplies RemoteServiceProvider as an AuthService wrapping the AppointmentApi from the scope.
 * DatabaseDefinition builds that AppointmentApi from an ApiClient, so resolving this pulls in
 * both.
 */
package com.weldaza.fma.core.di

import app.database.AppointmentApi
import com.weldaza.fma.core.data.remote.RemoteServiceProvider
import com.weldaza.fma.core.data.remote.service.AuthService
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object RemoteServiceProviderDefinition : Function2<Scope, KoinParametersHolder, RemoteServiceProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): RemoteServiceProvider {
        return AuthService(
            appointmentService = scope.get<AppointmentApi>()
        )
    }
}
