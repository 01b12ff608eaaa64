/*
 * Builds RemoteAuthService2 around the application's Android context taken from Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteAuthServiceDefinition : (Scope, DefinitionParameters) -> RemoteAuthService2 {
    /**
     * androidContext() needs Koin to have been started with an Android context; otherwise Koin
     * throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteAuthService2 =
        RemoteAuthService2(scope.androidContext())
}
