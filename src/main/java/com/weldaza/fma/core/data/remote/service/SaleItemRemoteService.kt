/*
 * Loads a client's purchases between two dates for one site as a suspending call. It builds a
 * GetClientPurchasesRequest and executes it at once, and the listener pair completes the
 * coroutine.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.SaleItemRepository
import com.weldaza.fma.model.SaleItem
import kotlinx.coroutines.suspendCancellableCoroutine
import netrequest.SaleItemQuery
import app.api.requests.GetClientPurchasesRequest

internal class SaleItemRemoteService : SaleItemRepository {
        override suspend fun getSaleItems(query: SaleItemQuery): List<SaleItem> =
            suspendCancellableCoroutine { continuation ->
                GetClientPurchasesRequest(
                    query.startDate,
                    query.endDate,
                    query.siteId,
                    SaleItemsErrorListener(continuation),
                    SaleItemsListener(continuation)
                ).execute()
            }
    }
