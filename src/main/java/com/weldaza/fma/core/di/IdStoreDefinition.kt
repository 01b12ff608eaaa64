/*
 * Koin definition that binds IdStore to a FavoriteLocationIdRepositoryImpl built from the injected
 * cached favorite-location service.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.FavoriteLocationIdRepositoryImpl
import org.koin.core.definition.Definition
import app.data.repository.IdStore

internal val IdStoreDefinition: Definition<IdStore> = {
    FavoriteLocationIdRepositoryImpl(cachedFavoriteLocationService = get())
}
