/*
 * Builds QuickPickerViewModel from the quick-picker locations, favourite-status update and
 * gym-selection bindings, each typed by its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuickPickerViewModelDefinition : (Scope, DefinitionParameters) -> QuickPickerViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuickPickerViewModel =
        QuickPickerViewModel(
            getQuickPickerLocations = scope.get(),
            updateLocationFavoriteStatus = scope.get(),
            selectGym = scope.get()
        )
}
