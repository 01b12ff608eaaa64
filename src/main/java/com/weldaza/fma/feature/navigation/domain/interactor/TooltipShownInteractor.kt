/*
 * Marks the tooltip as shown by enabling the toggle store's flag, ignoring the param.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.toggle.ToggleStore
import app.visit.UseCase

class TooltipShownInteractor(
    private val tooltipStorage: ToggleStore
) : UseCase<Unit, Unit> {
    override fun invoke(param: Unit?) {
        tooltipStorage.isEnabled = true
    }
}
