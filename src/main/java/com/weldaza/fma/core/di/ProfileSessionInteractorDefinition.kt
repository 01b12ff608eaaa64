/*
 * Koin definition building PurgePaymentMethods from a payment method repository and a dispatchers
 * object, both resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import org.koin.core.definition.Definition

val ProfileSessionInteractorDefinition: Definition<PurgePaymentMethods> = {
    PurgePaymentMethods(
        paymentMethodRepository = get(),
        dispatchers = get()
    )
}
