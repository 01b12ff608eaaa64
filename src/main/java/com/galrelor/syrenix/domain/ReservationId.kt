package com.galrelor.syrenix.domain

/**
 * Id of a spot reservation.
 */
data class ReservationId(val value: String)
