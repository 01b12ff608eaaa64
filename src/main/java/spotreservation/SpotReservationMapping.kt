package spotreservation

import app.home.mapper.toSpotInfo
import com.galrelor.syrenix.domain.Reservation
import com.weldaza.fma.feature.home.presentation.SpotReservation

/** The spot shown for a class: the reserved spot, or none. */
fun Reservation?.toSpotReservation(): SpotReservation = toSpotInfo()
