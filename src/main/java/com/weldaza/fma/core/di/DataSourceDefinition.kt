/*
 * Koin definition exposing a SubscriberClientRepositoryImpl as an ItemSource, with its clients
 * service and credentials manager resolved by type from the scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.ItemSource
import com.weldaza.fma.core.data.SubscriberClientRepositoryImpl
import org.koin.core.definition.Definition

val DataSourceDefinition: Definition<ItemSource> = {
    SubscriberClientRepositoryImpl(
        clientsService = get(),
        credentialsManager = get(),
    )
}
