/*
 * Clears the payment-method record store on the provided IO dispatcher, suspending the caller
 * until the clear returns.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.RecordStore
import app.visit.SuspendUseCase
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

class PurgePaymentMethods(
    private val paymentMethodRepository: RecordStore,
    private val dispatchers: DispatcherProvider,
) : SuspendUseCase<Unit, Unit> {

    override suspend fun invoke(parameter: Unit?) {
        return withContext(dispatchers.io) {
            paymentMethodRepository.clearRecords()
        }
    }
}
