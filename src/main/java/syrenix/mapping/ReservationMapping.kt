/*
 * Turns an API reservation into the domain SpotReservation, wrapping raw ids in typed keys.
 */
package syrenix.mapping

import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.domain.SyreNixId
import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.domain.ResourceKey
import com.galrelor.syrenix.domain.SpotKey
import com.galrelor.syrenix.domain.SpotReservation
import java.time.Instant

/**
 * The SpotKey is the spot number as text, the same form used to key spot items, so a reservation
 * and its spot share a key. A null createdAt stays null, while text that is not an ISO instant
 * makes Instant.parse throw.
 */
internal fun Reservation.toReservation(): SpotReservation =
    SpotReservation(
        id = ReservationId(id),
        spotKey = SpotKey(spotInfo.number.toString()),
        resourceKey = ResourceKey(resourceId),
        syreNixId = syreNixId?.let { SyreNixId(it) },
        status = if (isConfirmed) SpotReservation.Status.CONFIRMED else SpotReservation.Status.RESERVED,
        spotName = spotInfo.name,
        spotType = spotInfo.type,
        createdAt = createdAt?.let { Instant.parse(it) },
    )
