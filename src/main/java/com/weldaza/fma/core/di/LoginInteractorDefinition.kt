package com.weldaza.fma.core.di

import app.data.repository.SessionManager
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the `SubmitLogin` use case. Depends on the
 * `SessionManager` contract, which is resolved from the scope via
 * `scope.get<...>()`.
 */
internal object LoginInteractorDefinition : Function2<Scope, KoinParametersHolder, SubmitLogin> {
    /**
     * Only the SessionManager contract is requested, so any binding of that type can back
     * SubmitLogin; injection parameters are ignored.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): SubmitLogin =
        SubmitLogin(scope.get<SessionManager>())
}
