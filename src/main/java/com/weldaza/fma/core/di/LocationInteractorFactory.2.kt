package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationInteractorFactory : (Scope, DefinitionParameters) -> GetReferralTypes {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetReferralTypes =
        GetReferralTypes(
            getSelectedLocation = scope.get(),
            lookupSource = scope.get(),
            requiredFieldsInteractor = scope.get()
        )
}
