package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileMenuViewModelFactory : (Scope, ParametersHolder) -> ProfileMenuViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileMenuViewModel =
        ProfileMenuViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
