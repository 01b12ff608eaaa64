package com.galrelor.syrenix.ui.result

import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.domain.SpotId

/**
 * Outcome of the spot selection screen.
 */
sealed class ReservationResult {
    /** A spot was reserved. */
    data class Reserved(val reservationId: ReservationId, val spotId: SpotId) : ReservationResult()

    /** The class has no free spot left. */
    object Full : ReservationResult()
}
