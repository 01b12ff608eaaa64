/*
 * Assembles the third-party log-in use case from four lookups by type plus one qualified lookup,
 * ignoring the injection parameters.
 */
package com.weldaza.fma.core.di

import auth.token.TokenStorage
import app.data.repository.ConnectionState
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetGalriRelCode
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for [StartThirdPartyLogIn]. The token storage is
 * resolved under its own qualifier; everything else by type alone.
 */
internal object LoginFlowInteractorDefinition : Function2<Scope, KoinParametersHolder, StartThirdPartyLogIn> {
    /**
     * userStorageName must match the name the TokenStorage was registered under, or this lookup
     * fails even if another TokenStorage exists. ConnectionState arrives as networkMonitor.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): StartThirdPartyLogIn =
        StartThirdPartyLogIn(
            getGalriRelCode = scope.get<GetGalriRelCode>(),
            getAuthTokenForAuthCode = scope.get<GetAuthTokenForAuthCode>(),
            tokenStorage = scope.get<TokenStorage>(userStorageName),
            storeLegacyInfo = scope.get<StoreLegacyInfo>(),
            networkMonitor = scope.get<ConnectionState>(),
        )
}
