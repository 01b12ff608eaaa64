/*
 * Builds GetSubscriberClientHasRequiredInfo from five bindings: client profile, billing-info
 * requirement, card on file, validator and the allow-create-profile setting. Each type is inferred
 * from its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriberClientRequiredInfoDefinition : (Scope, DefinitionParameters) -> GetSubscriberClientHasRequiredInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriberClientHasRequiredInfo =
        GetSubscriberClientHasRequiredInfo(
            getClientProfile = scope.get(),
            getIsBillingInfoRequired = scope.get(),
            getClientHasCardOnFile = scope.get(),
            validator = scope.get(),
            getAllowCreateProfileSetting = scope.get()
        )
}
