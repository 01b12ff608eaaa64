package app.home.mapper

import com.galrelor.syrenix.domain.Reservation
import com.weldaza.fma.feature.home.presentation.SpotReservation

/** The functions of SpotMapper.kt under the name callers use. */
object SpotMapper {
    /**
     * A null reservation is passed on, and the extension decides the result.
     */
    fun toSpotInfo(reservation: Reservation?): SpotReservation = reservation.toSpotInfo()
}
