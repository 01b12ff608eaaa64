package com.galrelor.syrenix.api.response

import com.galrelor.syrenix.api.model.Reservation

/**
 * One page of reservations.
 */
data class GetReservationsResponse(
    val reservations: List<Reservation>
)
