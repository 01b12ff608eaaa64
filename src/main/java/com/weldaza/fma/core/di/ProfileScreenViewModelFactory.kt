/*
 * Builds PassesListViewModel for Koin with getters for active and inactive passes, gym settings
 * and a deep link repository, all resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.PassesListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileScreenViewModelFactory : (Scope, DefinitionParameters) -> PassesListViewModel {
    /**
     * Parameters passed at injection are ignored, so each view model depends only on the current
     * scope's definitions.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PassesListViewModel =
        PassesListViewModel(
            getActivePasses = scope.get(),
            getInactivePasses = scope.get(),
            getGymSettings = scope.get(),
            deepLinkRepository = scope.get()
        )
}
