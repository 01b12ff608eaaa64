/*
 * Builds ProfileMenuViewModel for Koin with four positional scope lookups, each resolved by the
 * type of the matching constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileMenuViewModelFactory : (Scope, DefinitionParameters) -> ProfileMenuViewModel {
    /**
     * The arguments are positional, so the type each get() resolves comes from the constructor
     * parameter in that slot.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileMenuViewModel =
        ProfileMenuViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
