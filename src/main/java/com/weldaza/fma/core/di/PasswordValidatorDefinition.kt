/*
 * Supplies PasswordValidator without any scope lookups.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the `PasswordValidator` service.
 */
internal object PasswordValidatorDefinition : Function2<Scope, KoinParametersHolder, PasswordValidator> {
    /**
     * Both arguments go unused; the result comes entirely from providePasswordValidator().
     */
    override fun invoke(p1: Scope, p2: KoinParametersHolder): PasswordValidator =
        providePasswordValidator()
}
