package com.galrelor.syrenix.domain

import app.model2.SpotType
import java.time.Instant

/**
 * A reservation that holds a spot of a floor plan.
 */
data class SpotReservation(
    val id: ReservationId,
    val spotKey: SpotKey,
    val resourceKey: ResourceKey,
    val syreNixId: SyreNixId?,
    val status: Status,
    val spotName: String?,
    val spotType: SpotType?,
    val createdAt: Instant?
) {
    /**
     * A separate type from Reservation.Status despite the equal names, so values are not
     * interchangeable.
     */
    enum class Status {
        RESERVED,
        CONFIRMED
    }
}
