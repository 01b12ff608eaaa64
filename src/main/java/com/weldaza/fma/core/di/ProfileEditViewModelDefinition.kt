/*
 * Creates ProfileEditViewModel with six named dependencies, each resolved from the Koin scope by
 * its constructor parameter's type. Named arguments tie this code to the parameter names, so
 * renaming one breaks the build.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileEditViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ProfileEditViewModelDefinition : Function2<Scope, KoinParametersHolder, ProfileEditViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): ProfileEditViewModel = ProfileEditViewModel(
        getUserLoginStatus = scope.get(),
        getUserInfoWithVisitCount = scope.get(),
        getSiteSettings = scope.get(),
        getClientInfo = scope.get(),
        getEditProfileView = scope.get(),
        submitProfileChange = scope.get(),
    )
}
