/*
 * Builds the spot display model from an optional reservation: null gives Unreserved, otherwise its
 * details are copied and isConfirmed is true only for CONFIRMED status.
 */
package app.home.mapper

import com.galrelor.syrenix.domain.Reservation
import com.weldaza.fma.feature.home.presentation.SpotReservation

fun Reservation?.toSpotInfo(): SpotReservation {
    return if (this == null) {
        SpotReservation.Unreserved
    } else {
        SpotReservation.Reserved(
            spotNumber = spotNumber,
            groupName = groupName,
            iconUrl = iconUrl,
            isConfirmed = status == Reservation.Status.CONFIRMED
        )
    }
}
