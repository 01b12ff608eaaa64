package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.SpotReservation

/** Whether a spot is reserved, and so shown. */
class ReservedSpotVisibleMapper : (SpotReservation) -> Boolean {
    /**
     * Any other SpotReservation state hides the spot.
     */
    override fun invoke(spot: SpotReservation): Boolean = spot is SpotReservation.Reserved
}
