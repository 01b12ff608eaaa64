package com.galrelor.syrenix.domain

/**
 * The cell of a room layout where the instructor stands.
 */
data class InstructorCell(
    val coordinate: Coordinate,
    val icon: RoomIcon?
)
