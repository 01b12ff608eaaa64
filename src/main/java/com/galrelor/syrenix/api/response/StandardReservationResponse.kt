package com.galrelor.syrenix.api.response

import com.galrelor.syrenix.api.model.Reservation

/**
 * Response that carries one reservation.
 */
data class StandardReservationResponse(
    val data: Reservation
)
