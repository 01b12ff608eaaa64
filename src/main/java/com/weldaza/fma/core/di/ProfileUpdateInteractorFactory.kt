package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserPhotoUri
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileUpdateInteractorFactory : (Scope, ParametersHolder) -> GetUserPhotoUri {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserPhotoUri =
        GetUserPhotoUri(scope.get())
}
