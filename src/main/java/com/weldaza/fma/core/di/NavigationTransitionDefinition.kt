/*
 * Koin definition that creates GetSubscriberLocations, with two dependencies resolved by type from
 * the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations
import org.koin.core.definition.Definition

internal val NavigationTransitionDefinition: Definition<GetSubscriberLocations> = {
    GetSubscriberLocations(get(), get())
}
