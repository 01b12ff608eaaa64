/*
 * Assembles GetReferralTypes for Koin from three scope lookups: the selected-location getter, a
 * repository and the required-fields getter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetReferralTypesDefinition : (Scope, DefinitionParameters) -> GetReferralTypes {
    /**
     * Named arguments tie each lookup to its parameter, so reordering these lines does not change
     * what is injected.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetReferralTypes =
        GetReferralTypes(
            getSelectedLocation = scope.get(),
            repository = scope.get(),
            getRequiredFields = scope.get()
        )
}
