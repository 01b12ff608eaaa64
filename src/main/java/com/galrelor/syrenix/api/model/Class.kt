package com.galrelor.syrenix.api.model

/**
 * A class instance as returned by the SyreNix API.
 */
data class Class(
    val id: String,
    val roomLayout: RoomLayout?,
    val spots: ClassSpots?
)
