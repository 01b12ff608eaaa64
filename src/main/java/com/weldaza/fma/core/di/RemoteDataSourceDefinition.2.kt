package com.weldaza.fma.core.di

import app.data.repository.ListSource
import com.weldaza.fma.core.data.PurchaseHistoryRepositoryImpl
import org.koin.core.definition.Definition

val RemoteDataSourceDefinition: Definition<ListSource> = {
    PurchaseHistoryRepositoryImpl(
        saleItemRepository = get(),
        purchaseHistoryCache = get()
    )
}
