/*
 * Builds ProfileWalletViewModel for Koin and fills its three constructor arguments with positional
 * scope lookups, each typed by its parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSessionViewModelFactory : (Scope, DefinitionParameters) -> ProfileWalletViewModel {
    /**
     * A missing definition for any argument makes creation throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileWalletViewModel =
        ProfileWalletViewModel(scope.get(), scope.get(), scope.get())
}
