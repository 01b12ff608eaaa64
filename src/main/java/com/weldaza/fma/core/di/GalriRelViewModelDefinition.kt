/*
 * Builds the GalriRelViewModel for Koin. It takes only the StartThirdPartyLogIn use case from the
 * calling scope and ignores the definition parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.GalriRelViewModel
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GalriRelViewModelDefinition : (Scope, DefinitionParameters) -> GalriRelViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GalriRelViewModel =
        GalriRelViewModel(scope.get<StartThirdPartyLogIn>())
}
