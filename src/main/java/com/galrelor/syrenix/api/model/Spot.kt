package com.galrelor.syrenix.api.model

/**
 * A spot of a room layout.
 */
data class Spot(
    val number: Int,
    val isAvailable: Boolean,
    val groupId: String?
)
