/*
 * Maps each purchase history list one-to-one into profile states and passes it downstream; an
 * empty list is forwarded as an empty list, with no placeholder state.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileState
import domain.PurchaseHistoryItem
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProfileItemMapper.toPresentationItem

class PurchaseHistoryItemsCollector(
    private val collector: FlowCollector<List<ProfileState>>,
) : FlowCollector<List<PurchaseHistoryItem>> {

    override suspend fun emit(value: List<PurchaseHistoryItem>) {
        collector.emit(value.map { toPresentationItem(it) })
    }
}
