/*
 * Adapts a stream of payment method lists into profile states, forwarding each mapped list to a
 * downstream collector together with an empty state or add-card entry.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.functional.isEmptyOrWhiteSpace
import com.weldaza.fma.feature.profile.presentation.ProfileState
import app.visit.PaymentMethod2 as PaymentMethod
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProfileMapper.toPresentation
import app.mapper.ProfileMapper.withName

class PaymentMethodItemsCollector(
    private val collector: FlowCollector<List<ProfileState>>,
    private val showAddCardButton: Boolean,
    private val name: String,
) : FlowCollector<List<PaymentMethod>> {

    override suspend fun emit(value: List<PaymentMethod>) {
        // Errored payment methods without a message are not shown.
        val mappedMethods = value.filterNot {
            it is PaymentMethod.Error && it.errorMessage.isEmptyOrWhiteSpace
        }.map {
            toPresentation(withName(it, name))
        }
        collector.emit(
            when {
                // Checked first, so an empty result shows only EmptyState even when
                // showAddCardButton is true; one error method with a blank message becomes
                // [EmptyState].
                mappedMethods.isEmpty() -> listOf(ProfileState.EmptyState)
                showAddCardButton -> mappedMethods.plus(ProfileState.MessageState.AddCardButtonState)
                else -> mappedMethods
            }
        )
    }
}
