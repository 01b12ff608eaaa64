package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.data.remote.service.UserRemoteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceFactory : (Scope, ParametersHolder) -> RemotePaymentMethodService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemotePaymentMethodService =
        UserRemoteService(scope.get())
}
