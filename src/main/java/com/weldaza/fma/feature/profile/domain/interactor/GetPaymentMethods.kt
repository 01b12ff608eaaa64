/*
 * Builds a payment-method query from a TimedFlag and returns the repository's observing flow. The
 * flag's timestamp, cut to an Int, becomes the site id, and its enabled bit picks the fetch mode.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.RecordStore
import app.lookup.params.FindPaymentMethodsParam
import app.visit.FlowUseCase
import app.visit.PageColumn
import app.visit.PaymentMethod2
import kotlinx.coroutines.flow.Flow
import profile.param.TimedFlag

class GetPaymentMethods(
    private val paymentMethodRepository: RecordStore,
) : FlowUseCase<TimedFlag?, List<PaymentMethod2>> {

    override fun invoke(parameter: TimedFlag?): Flow<List<PaymentMethod2>> {
        // A null parameter throws when invoke is called, before any flow exists.
        return parameter?.let {
            val findParam = FindPaymentMethodsParam(
                siteId = it.timestampMillis.toInt(),
                sortOrder = listOf(
                    PageColumn.TYPE to true,
                    PageColumn.STUDIO_NAME to false
                )
            )
            paymentMethodRepository.observeRecords(
                findParam = findParam,
                mode = if (it.enabled) FetchMode.NetworkOnly else null,
            )
        } ?: throw IllegalArgumentException("Missing param")
    }
}
