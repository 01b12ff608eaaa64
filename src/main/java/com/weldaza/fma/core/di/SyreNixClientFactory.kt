/*
 * Supplies the SyreNixApi.Environment by fetching the EnvironmentManager from the scope and
 * passing it to provideSiteEnvironment. The parameters holder is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.galrelor.syrenix.api.SyreNixApi
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class SyreNixClientFactory : (Scope, KoinParametersHolder) -> SyreNixApi.Environment {
    override fun invoke(scope: Scope, p: KoinParametersHolder): SyreNixApi.Environment =
        provideSiteEnvironment(scope.get<EnvironmentManager>())

    companion object {
        val instance = SyreNixClientFactory()
    }
}
