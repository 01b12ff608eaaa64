/*
 * Produces the Retrofit.Builder that the service providers obtain from the scope. It lists an
 * error-result converter factory, built from Gson and a logger tagged ErrorResult, ahead of the
 * plain Gson converter factory.
 */
package com.weldaza.fma.core.di

import com.google.gson.Gson
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import retrofit2.Retrofit

internal object ErrorConverterFactoriesProvider : (Scope, KoinParametersHolder) -> Retrofit.Builder {

    /**
     * If the list order is kept when the factories are added, it matters: Retrofit consults
     * converter factories in order, and the Gson factory accepts any type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): Retrofit.Builder =
        provideRetrofitBuilder(
            listOf(
                provideErrorResultConverterFactory(
                    gson = scope.get<Gson>(),
                    logger = provideTaggedLogger("ErrorResult")
                ),
                provideGsonConverterFactory(scope.get<Gson>())
            )
        )
}
