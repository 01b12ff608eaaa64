/*
 * Supplies a RefreshAccessToken interactor built around the SessionManager resolved from the given
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import org.koin.core.scope.Scope
import parameter.ParametersHolder
import app.data.repository.SessionManager

internal object RefreshAccessTokenDefinition : Function2<Scope, ParametersHolder, RefreshAccessToken> {
    /**
     * The holder argument is unused, and the SessionManager must be resolvable in scope or
     * construction fails.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): RefreshAccessToken = RefreshAccessToken(
        scope.get<SessionManager>()
    )
}
