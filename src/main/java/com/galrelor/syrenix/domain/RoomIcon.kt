package com.galrelor.syrenix.domain

/**
 * An icon drawn in a room layout cell.
 */
data class RoomIcon(
    val key: String,
    val name: String?,
    val type: IconType
)
