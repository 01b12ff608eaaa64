package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : (Scope, ParametersHolder) -> ProfileScheduleViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileScheduleViewModel =
        ProfileScheduleViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
