/*
 * Koin definition exposing PaymentMethodRepositoryImpl as a RecordStore, wired with remote and
 * cached payment method services resolved from the scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.RecordStore
import com.weldaza.fma.core.data.PaymentMethodRepositoryImpl
import org.koin.core.definition.Definition

val PaymentMethodRepositoryDefinition: Definition<RecordStore> = {
    PaymentMethodRepositoryImpl(
        remotePaymentMethodService = get(),
        cachedPaymentMethodService = get()
    )
}
