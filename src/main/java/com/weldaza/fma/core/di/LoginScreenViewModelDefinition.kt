/*
 * Builds LoginScreenViewModel from the GetOwnedLocations use case alone, resolved from the calling
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.login.LoginScreenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginScreenViewModelDefinition : (Scope, DefinitionParameters) -> LoginScreenViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginScreenViewModel =
        LoginScreenViewModel(scope.get<GetOwnedLocations>())
}
