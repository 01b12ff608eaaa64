package com.weldaza.fma.feature.profile.presentation.mapper

import app.visit.LocationSettings
import com.weldaza.fma.feature.profile.presentation.PassConfigUiModel

/** Maps the gym settings to how the passes list is shown. */
object ViewConfigMapper {
    /**
     * Buying is offered exactly when the location settings enable it.
     */
    fun map(settings: LocationSettings): PassConfigUiModel = PassConfigUiModel(enableBuy = settings.enableBuy)
}
