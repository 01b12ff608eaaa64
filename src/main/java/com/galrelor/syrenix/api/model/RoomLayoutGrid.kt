package com.galrelor.syrenix.api.model

/**
 * The cell grid of a room layout.
 */
data class RoomLayoutGrid(
    val columns: Int,
    val rows: Int,
    val cells: List<RoomLayoutGridCell>?
)
