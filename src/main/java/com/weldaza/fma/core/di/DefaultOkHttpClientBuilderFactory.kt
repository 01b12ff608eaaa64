/*
 * Exposes provideOkHttpBuilder's result as an OkHttpClient.Builder definition, reading nothing
 * from the scope or the parameters.
 */
package com.weldaza.fma.core.di

import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder

internal object DefaultOkHttpClientBuilderFactory : (Scope, KoinParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): OkHttpClient.Builder {
        return provideOkHttpBuilder()
    }
}
