package com.weldaza.fma.core.di

import app.data.repository.NameResolver
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the `RequestVerificationEmailSent` use case.
 * Both dependencies are resolved from the scope via `scope.get<...>()`.
 */
internal object LocationLoginInteractorDefinition : Function2<Scope, KoinParametersHolder, RequestVerificationEmailSent> {
    /**
     * The parameter named userGatewayRepository receives a NameResolver, which
     * RemoteRepositoryDefinition binds to UserGatewayRepositoryImpl. Named arguments keep this
     * wiring tied to the constructor's parameter names.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): RequestVerificationEmailSent =
        RequestVerificationEmailSent(
            userGatewayRepository = scope.get<NameResolver>(),
            getSelectedLocation = scope.get<GetSelectedLocation>(),
        )
}
