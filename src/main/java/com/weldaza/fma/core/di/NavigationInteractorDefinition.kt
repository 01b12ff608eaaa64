/*
 * Koin definition that creates TooltipShownInteractor, with its single dependency resolved by type
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.TooltipShownInteractor
import org.koin.core.definition.Definition

internal val NavigationInteractorDefinition: Definition<TooltipShownInteractor> = {
    TooltipShownInteractor(get())
}
