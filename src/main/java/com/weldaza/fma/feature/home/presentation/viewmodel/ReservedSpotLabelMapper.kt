package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.Application
import com.weldaza.fma.feature.home.presentation.SpotReservation

/** The label of the reserved spot ("Spot 4"), or null when none is reserved. */
class ReservedSpotLabelMapper : (SpotReservation) -> String? {
    /**
     * Uses the application instance as the context, so no screen context is needed.
     */
    override fun invoke(spot: SpotReservation): String? = spot.getDisplayLabel(Application.instance)
}

/** A spot label is shown once the spot is reserved. */
class ReservedSpotConfirmedMapper : (String?) -> Boolean {
    /**
     * Only null hides the label; an empty label still counts as confirmed.
     */
    override fun invoke(label: String?): Boolean = label != null
}
