/*
 * Builds the ApiClientProvider binding by wrapping the ReviewApi resolved from the Koin scope in a
 * ReviewsRemoteService, creating a new one on each invoke.
 */
package com.weldaza.fma.core.di

import app.database.ReviewApi
import com.weldaza.fma.core.data.remote.ApiClientProvider
import com.weldaza.fma.core.data.remote.service.ReviewsRemoteService
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ApiServiceDefinition : Function2<Scope, KoinParametersHolder, ApiClientProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): ApiClientProvider {
        // Anything resolving ApiClientProvider gets this ReviewsRemoteService, and the lookup
        // fails if the scope has no ReviewApi definition.
        return ReviewsRemoteService(
            reviewsService = scope.get<ReviewApi>()
        )
    }
}
