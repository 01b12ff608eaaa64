package com.galrelor.syrenix.domain

/**
 * The user's reservation of a spot in a class.
 */
data class Reservation(
    val spotId: String,
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?,
    val status: Status
) {
    enum class Status {
        RESERVED,
        CONFIRMED
    }
}
