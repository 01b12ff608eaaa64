/*
 * Koin definition that creates GetMoreTooltipState, with two dependencies resolved by type from
 * the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTooltipState
import org.koin.core.definition.Definition

internal val NavigationRouteDefinition: Definition<GetMoreTooltipState> = {
    GetMoreTooltipState(get(), get())
}
