package com.galrelor.syrenix.api.model

/**
 * The layout of the room a class takes place in.
 */
data class RoomLayout(
    val name: String,
    val grid: RoomLayoutGrid,
    val groups: List<RoomLayoutGroup>?,
    val maxPastDaysForBooking: Int?,
    val maxFutureDaysForBooking: Int?
)
