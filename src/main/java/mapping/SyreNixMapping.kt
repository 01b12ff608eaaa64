package mapping

import app.model2.ApiException.ProblemException
import com.galrelor.syrenix.api.model.Icon
import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.api.model.RoomLayout
import com.galrelor.syrenix.domain.FloorPlan
import com.galrelor.syrenix.domain.SpotReservation
import syrenix.mapping.toDomainException as domainException
import syrenix.mapping.toReservation as spotReservation
import syrenix.mapping.toRoomLayout as floorPlan

// The SyreNix mappers of syrenix.mapping in the forms the SyreNix repository uses.

fun toReservation(reservation: Reservation): SpotReservation = reservation.spotReservation()

fun ProblemException.toDomainException(): Exception = domainException()

fun toRoomLayout(layout: RoomLayout, reservations: List<Reservation>, icons: List<Icon>): FloorPlan =
    layout.floorPlan(reservations, icons)
