/*
 * Koin definition that builds a ValidateCredentials with no dependencies; it ignores both the
 * scope and the definition parameters it receives.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateCredentialsDefinition : (Scope, DefinitionParameters) -> ValidateCredentials {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateCredentials =
        ValidateCredentials()
}
