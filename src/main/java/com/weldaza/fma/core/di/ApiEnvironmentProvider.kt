/*
 * Supplies the EnvironmentManager to Koin by constructing a new EnvironmentEndpointProvider on
 * each call. It reads nothing from the scope or the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.service.EnvironmentEndpointProvider
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ApiEnvironmentProvider : (Scope, KoinParametersHolder) -> EnvironmentManager {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): EnvironmentManager =
        EnvironmentEndpointProvider()
}
