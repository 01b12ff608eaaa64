/*
 * Koin definition that creates UpdateLocationFavoriteStatus, with both constructor arguments
 * resolved by type from the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import org.koin.core.definition.Definition

internal val NavigationFunctionalDefinition: Definition<UpdateLocationFavoriteStatus> = {
    UpdateLocationFavoriteStatus(get(), get())
}
