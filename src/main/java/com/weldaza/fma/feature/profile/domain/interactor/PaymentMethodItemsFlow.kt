/*
 * Passes each payment-method list of the source flow to PaymentMethodItemsCollector, together with
 * the downstream collector, the add-card flag and name; the source is collected again for every
 * collector of this flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The wallet rows for the payment methods of [paymentMethods]. */
class PaymentMethodItemsFlow(
    private val paymentMethods: Flow<List<PaymentMethod2>>,
    private val showAddCardButton: Boolean,
    private val name: String
) : Flow<List<ProfileState>> {
    override suspend fun collect(collector: FlowCollector<List<ProfileState>>) {
        paymentMethods.collect(PaymentMethodItemsCollector(collector, showAddCardButton, name))
    }
}
