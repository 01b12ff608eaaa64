package com.galrelor.syrenix.api.model

/**
 * A named group of spots of a room layout.
 */
data class RoomLayoutGroup(
    val id: String,
    val name: String?
)
