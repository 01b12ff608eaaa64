package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.ValidateEmail
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for [ValidateEmail], which has no dependencies.
 */
internal object AuthenticationInteractorDefinition : Function2<Scope, KoinParametersHolder, ValidateEmail> {
    /**
     * Neither the scope nor the parameters are used, so this definition never depends on any other
     * registration.
     */
    override fun invoke(p1: Scope, p2: KoinParametersHolder): ValidateEmail = ValidateEmail()
}
