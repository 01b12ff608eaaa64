package com.galrelor.syrenix.domain

/**
 * A room layout cell that only shows an icon (no spot).
 */
data class CellIcon(
    val coordinate: Coordinate,
    val icon: RoomIcon?
)
