package mapping

import app.model2.ApiException.ProblemException
import com.galrelor.syrenix.api.model.Icon
import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.api.model.RoomLayout
import com.galrelor.syrenix.domain.FloorPlan
import com.galrelor.syrenix.domain.Reservation.Status as ReservationStatus
import com.galrelor.syrenix.domain.Reservation2
import syrenix.mapping.toDomainException as domainException
import syrenix.mapping.toReservation as spotReservation
import syrenix.mapping.toRoomLayout as floorPlan

// The SyreNix mappers of syrenix.mapping in the forms the SyreNix repository uses.

// The service's reservation (Reservation2): the spot is keyed by its number; the API reservation carries no group or icon
fun toReservation(reservation: Reservation): Reservation2 = reservation.spotReservation().let {
    // The spot key value fills both spot fields. The status is matched by name, so valueOf throws
    // IllegalArgumentException if the domain enum lacks that name.
    Reservation2(it.spotKey.value, it.spotKey.value, null, null, ReservationStatus.valueOf(it.status.name), it.id.value)
}

fun ProblemException.toDomainException(): Exception = domainException()

/**
 * The reservations and icons are passed unchanged to syrenix.mapping's toRoomLayout.
 */
fun toRoomLayout(layout: RoomLayout, reservations: List<Reservation>, icons: List<Icon>): FloorPlan =
    layout.floorPlan(reservations, icons)
