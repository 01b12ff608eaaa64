package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookingInteractorFactory : (Scope, ParametersHolder) -> GetClientHasCardOnFile {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientHasCardOnFile =
        GetClientHasCardOnFile(
            getClientInformation = scope.get(),
            getUserLoginStatus = scope.get()
        )
}
