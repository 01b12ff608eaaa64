/*
 * Builds LocationPickerViewModel, where each named argument's scope.get() takes its type from the
 * constructor parameter it fills.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationPickerViewModelDefinition : (Scope, DefinitionParameters) -> LocationPickerViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationPickerViewModel =
        LocationPickerViewModel(
            clearLocationData = scope.get(),
            getWapLocations = scope.get(),
            initializeApplicationData = scope.get()
        )
}
