/*
 * Declares a suspend lookup that returns the sale items matching a SaleItemQuery.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.model.SaleItem
import netrequest.SaleItemQuery

interface SaleItemRepository {
    suspend fun getSaleItems(query: SaleItemQuery): List<SaleItem>
}
