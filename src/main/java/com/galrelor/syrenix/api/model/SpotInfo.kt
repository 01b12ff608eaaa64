package com.galrelor.syrenix.api.model

import app.model2.SpotType

/**
 * The spot a reservation holds.
 */
data class SpotInfo(
    val number: Int,
    val name: String?,
    val type: SpotType?
)
