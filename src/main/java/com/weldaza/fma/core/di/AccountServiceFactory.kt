/*
 * Supplies Koin with a RemotePaymentMethodService, built as a UserRemoteService around one
 * dependency resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.data.remote.service.UserRemoteService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountServiceFactory : (Scope, DefinitionParameters) -> RemotePaymentMethodService {
    /**
     * The definition parameters go unused, and scope.get() infers the type to look up from the
     * constructor argument.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemotePaymentMethodService =
        UserRemoteService(scope.get())
}
