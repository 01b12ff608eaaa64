/*
 * Koin definition that builds DoesUserExist around the AnonymousUserService. That service's e-mail
 * lookup succeeds for an existing account and fails with HTTP 404 otherwise.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AnonymousUserService
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DoesUserExistDefinition : (Scope, DefinitionParameters) -> DoesUserExist {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DoesUserExist =
        DoesUserExist(scope.get<AnonymousUserService>())
}
