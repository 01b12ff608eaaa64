package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileSessionViewModelFactory : (Scope, ParametersHolder) -> ProfileWalletViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileWalletViewModel =
        ProfileWalletViewModel(scope.get(), scope.get(), scope.get())
}
