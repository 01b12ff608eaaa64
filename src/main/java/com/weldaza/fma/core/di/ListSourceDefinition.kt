/*
 * Koin definition exposing PurchaseHistoryRepositoryImpl as a ListSource, wired with remote and
 * cached purchase history services from the scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.ListSource
import com.weldaza.fma.core.data.PurchaseHistoryRepositoryImpl
import org.koin.core.definition.Definition

val ListSourceDefinition: Definition<ListSource> = {
    PurchaseHistoryRepositoryImpl(
        remotePurchaseHistoryService = get(),
        cachedPurchaseHistoryService = get()
    )
}
