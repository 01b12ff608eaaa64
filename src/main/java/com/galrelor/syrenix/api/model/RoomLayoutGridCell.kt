package com.galrelor.syrenix.api.model

import app.model2.SpotType

/**
 * One cell of a room layout grid.
 */
data class RoomLayoutGridCell(
    val column: Int,
    val row: Int,
    val cellContent: SpotType?,
    val spot: Spot?,
    val iconId: String?,
    val iconKey: String?
)
