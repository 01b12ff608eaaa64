/*
 * Supplies the ErrorMapper binding by returning the ErrorResponseMapper object itself, without
 * resolving anything from the scope or reading parameters.
 */
package com.weldaza.fma.core.di

import app.lorrenor.client.ErrorMapper
import app.lorrenor.client.ErrorResponseMapper
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object SharedInstanceFactory : Function2<Scope, KoinParametersHolder, ErrorMapper> {
    /**
     * No constructor is called, so every invocation returns the same instance.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder): ErrorMapper = ErrorResponseMapper
}
