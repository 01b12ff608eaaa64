/*
 * Builds GetMoreTabItems from five bindings: selected gym, location mode, client id, login status
 * and master location id. Each type is inferred from the named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoreTabItemsDefinition : (Scope, DefinitionParameters) -> GetMoreTabItems {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMoreTabItems =
        GetMoreTabItems(
            getSelectedGymInfo = scope.get(),
            getLocationMode = scope.get(),
            getClientId = scope.get(),
            getUserLoginStatus = scope.get(),
            getMasterLocationId = scope.get()
        )
}
