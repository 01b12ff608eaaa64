/*
 * Koin definition that creates GetQuickPickerLocations, with three dependencies resolved by type
 * from the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import org.koin.core.definition.Definition

internal val NavigationLocationDefinition: Definition<GetQuickPickerLocations> = {
    GetQuickPickerLocations(get(), get(), get())
}
