/*
 * Hands each purchase-history list of the source flow to PurchaseHistoryItemsCollector along with
 * the downstream collector; the source is collected afresh for every collector of this flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileState
import domain.PurchaseHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The wallet rows for the purchases of [purchaseHistory]. */
class PurchaseHistoryItemsFlow(
    private val purchaseHistory: Flow<List<PurchaseHistoryItem>>
) : Flow<List<ProfileState>> {
    override suspend fun collect(collector: FlowCollector<List<ProfileState>>) {
        purchaseHistory.collect(PurchaseHistoryItemsCollector(collector))
    }
}
