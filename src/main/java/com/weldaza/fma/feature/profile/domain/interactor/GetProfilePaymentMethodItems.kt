/*
 * Builds the profile list by combining payment method items and purchase history items, both
 * re-derived whenever the selected gym info emits. Gym info supplies the site id for the payment
 * methods request, whether an add-card entry is offered, and the name applied to each method;
 * purchase history uses only forceRefresh.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.presentation.ProfileState
import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import profile.param.TimedFlag
import app.request.GetProfilePaymentMethodItemsRequestParam

class GetProfilePaymentMethodItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPaymentMethods: GetPaymentMethods,
    private val getPurchaseHistory: GetPurchaseHistory,
) : FlowUseCase<GetProfilePaymentMethodItemsRequestParam, List<ProfileState>> {

    // Reloads the payment method items whenever the selected gym changes.
    private fun loadPaymentMethodItems(request: GetProfilePaymentMethodItemsRequestParam): Flow<List<ProfileState>> {
        // flatMapLatest cancels the previous gym's payment methods flow when new gym info arrives.
        return getSelectedGymInfo().flatMapLatest { gymInfo ->
            val name = gymInfo.contactInfo.name
            val showAddCardButton = gymInfo.settings.enableCCPayments
            PaymentMethodItemsFlow(
                getPaymentMethods(TimedFlag(gymInfo.siteId, request.forceRefresh)),
                showAddCardButton,
                name
            )
        }
    }

    override fun invoke(param: GetProfilePaymentMethodItemsRequestParam?): Flow<List<ProfileState>> {
        if (param == null) throw IllegalArgumentException()
        val paymentMethodItemsFlow = loadPaymentMethodItems(param)
        // Re-fetches history on each gym change even though the gym value is unused.
        val purchaseHistory = getSelectedGymInfo().flatMapLatest {
            getPurchaseHistory(param.forceRefresh)
        }

        // combine waits for both sources to emit once, then re-emits on either, reusing the
        // other's latest list.
        return combine(
            paymentMethodItemsFlow,
            PurchaseHistoryItemsFlow(purchaseHistory)
        ) { paymentMethodItems, purchaseHistoryItems -> paymentMethodItems + purchaseHistoryItems }
    }
}
