/*
 * Builds ProfileScheduleViewModel for Koin by resolving all seven constructor arguments from the
 * scope, each lookup typed by the parameter in its position.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : (Scope, DefinitionParameters) -> ProfileScheduleViewModel {
    /**
     * If any one definition is missing, the whole creation throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileScheduleViewModel =
        ProfileScheduleViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
