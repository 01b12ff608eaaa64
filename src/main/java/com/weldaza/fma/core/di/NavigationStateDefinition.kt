/*
 * Koin definition that creates GetLocationMode and resolves both constructor arguments by type
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import org.koin.core.definition.Definition

internal val NavigationStateDefinition: Definition<GetLocationMode> = {
    GetLocationMode(get(), get())
}
