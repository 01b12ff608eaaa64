/*
 * Builds GetAllowCreateProfileSetting for Koin, taking both of its collaborators from the
 * resolving scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateProfileSetting
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object LocationProfileInteractorFactory : (Scope, KoinParametersHolder) -> GetAllowCreateProfileSetting {
    /**
     * Each call makes a new instance, and scope.get() infers each argument's type from the
     * parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetAllowCreateProfileSetting =
        GetAllowCreateProfileSetting(
            getSiteSettings = scope.get(),
            getGymInfo = scope.get()
        )
}
