/*
 * Creates the SyreNixService with createRepository. It combines a site configuration derived from
 * the selected gym info, an authenticated OkHttp client and an environment, all drawn from the
 * scope.
 */
package com.weldaza.fma.core.di

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.api.createRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import parameters.KoinParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

internal class SyreNixApiFactory : (Scope, KoinParametersHolder) -> SyreNixService {
override fun invoke(scope: Scope, p: KoinParametersHolder): SyreNixService {
    val getSelectedGymInfo: GetSelectedGymInfo = scope.get()
    val provider = provideSiteConfiguration(getSelectedGymInfo)
    // Fetched under the authenticatedOkHttpClientName qualifier, so the client registered under
    // that name is used rather than any unqualified OkHttpClient definition.
    val okHttpClient: OkHttpClient =
        scope.get(qualifier = authenticatedOkHttpClientName)

    // The environment's type is inferred from createRepository's parameter, so a definition of
    // that type must exist in the scope.
    return createRepository(siteConfiguration = provider,okHttpClient = okHttpClient, environment = scope.get())
}

companion object {
    val instance = SyreNixApiFactory()
}
}
