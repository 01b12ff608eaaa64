/*
 * Builds GetUserPhotoUri for Koin around one dependency resolved from the scope by its parameter
 * type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserPhotoUri
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileUpdateInteractorFactory : (Scope, DefinitionParameters) -> GetUserPhotoUri {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserPhotoUri =
        GetUserPhotoUri(scope.get())
}
