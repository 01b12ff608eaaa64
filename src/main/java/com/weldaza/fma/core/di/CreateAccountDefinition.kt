/*
 * Koin definition that builds CreateAccount from three bindings: the user API service, the
 * selected location's subscriber-id interactor and the shared Gson.
 */
package com.weldaza.fma.core.di

import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.service.UserApiService
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateAccountDefinition : (Scope, DefinitionParameters) -> CreateAccount {
    /**
     * The arguments are passed by position, so their order must match CreateAccount's constructor.
     * Each type must be bound, or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateAccount =
        CreateAccount(
            scope.get<UserApiService>(),
            scope.get<GetSelectedLocationSubscriberId>(),
            scope.get<Gson>()
        )
}
