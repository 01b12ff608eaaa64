/*
 * Koin definition that builds an AuthenticationInteractor, resolving its identity-token payload
 * dependency from the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.AuthenticationInteractor
import org.koin.core.definition.Definition

val AuthenticationInteractorDefinition: Definition<AuthenticationInteractor> = {
    AuthenticationInteractor(
        getIdentityTokenPayload = get()
    )
}
