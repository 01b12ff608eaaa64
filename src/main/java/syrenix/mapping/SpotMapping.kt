/*
 * Converts the SPOT cells of a room grid into domain spot items grouped by group id, each with its
 * coordinate, icon and booking status. A reservation is matched to a spot by spot number, and the
 * status comes from that reservation or from the spot's availability flag.
 */
package syrenix.mapping

import app.model2.SpotType
import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.api.model.RoomLayoutGridCell
import com.galrelor.syrenix.api.model.Spot
import com.galrelor.syrenix.domain.Coordinate
import com.galrelor.syrenix.domain.GroupKey
import com.galrelor.syrenix.domain.RoomIcon
import com.galrelor.syrenix.domain.SpotItem
import com.galrelor.syrenix.domain.SpotKey

/**
 * A matching reservation outranks the availability flag, so a reserved spot reads Booked even if
 * it is also marked unavailable.
 */
internal fun Spot.toSpotStatus(reservation: Reservation?): SpotItem.Status =
    when {
        reservation != null -> SpotItem.Status.Unavailable.Booked(reservation.toReservation())
        !isAvailable -> SpotItem.Status.Unavailable.Blocked
        else -> SpotItem.Status.Available
    }

/**
 * Cells are grouped by the raw id string first and wrapped as GroupKey afterwards. A SPOT cell
 * with a null spot throws IllegalStateException, which aborts the whole mapping.
 */
internal fun List<RoomLayoutGridCell>.groupSpots(
    icons: List<RoomIcon>,
    reservations: List<Reservation>,
): Map<GroupKey, List<SpotItem>> =
    filter { it.cellContent == SpotType.SPOT }
        .groupBy { it.spot?.groupId ?: DEFAULT_GROUP_KEY.value }
        .mapValues { (_, cells) ->
            cells.map { cell ->
                cell.spot?.let { spot ->
                    spot.toSpotItem(
                        coordinate = cell.toCoordinate(),
                        reservation = reservations.firstOrNull { it.spotInfo.number == spot.number },
                        icon = icons.firstOrNull { it.key == cell.iconKey },
                    )
                } ?: throw IllegalStateException("cellContent was :${cell.cellContent} but no spot provided")
            }
        }
        .mapKeys { (groupName, _) -> GroupKey(groupName) }

/**
 * The key is the spot number as text; for example, number 7 gives key "7".
 */
internal fun Spot.toSpotItem(
    coordinate: Coordinate,
    reservation: Reservation?,
    icon: RoomIcon?,
): SpotItem =
    SpotItem(
        key = SpotKey(number.toString()),
        number = number,
        status = toSpotStatus(reservation),
        coordinate = coordinate,
        icon = icon,
    )
