/*
 * Builds GetPaymentMethods for Koin around a payment method repository from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPaymentMethods
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileRepositoryInteractorFactory : (Scope, KoinParametersHolder) -> GetPaymentMethods {
    /**
     * Each call makes a new GetPaymentMethods, and its only dependency is resolved by type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetPaymentMethods =
        GetPaymentMethods(
            paymentMethodRepository = scope.get()
        )
}
