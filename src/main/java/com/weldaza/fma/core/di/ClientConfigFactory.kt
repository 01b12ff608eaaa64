/*
 * Supplies the ConnectionState interface as a DefaultClientConfig built from the scope's Android
 * context.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.DefaultClientConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import app.data.repository.ConnectionState

internal object ClientConfigFactory : (Scope, KoinParametersHolder) -> ConnectionState {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): ConnectionState {
        // androidContext() throws unless Koin was started with an Android context.
        return DefaultClientConfig(scope.androidContext())
    }
}
