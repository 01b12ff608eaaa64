/*
 * Resolves the HttpUrl parsed from the current environment's gateway string. toHttpUrl throws
 * IllegalArgumentException if that string is not a valid http or https URL.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object GatewayUrlProvider : (Scope, KoinParametersHolder) -> HttpUrl {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): HttpUrl =
        scope.get<EnvironmentManager>().getEnvironment().gateway.toHttpUrl()
}
