package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.functional.ApiResultMapper
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder

/**
 * Factory for creating instances of [ApiResultMapper].
 *
 * This factory injects the [GsonAdapter] dependency
 * into the [ApiResultMapper] instance.
 */
internal object ApiResultMapperFactory : (Scope, KoinParametersHolder) -> ApiResultMapper {

    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): ApiResultMapper {
        // Takes no parameters. The mapper's only dependency is the GsonAdapter resolved from the
        // scope, which must be registered there.
        return ApiResultMapper(scope.get<GsonAdapter>())
    }
}
