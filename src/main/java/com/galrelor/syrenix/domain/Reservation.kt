package com.galrelor.syrenix.domain

/**
 * The user's reservation of a spot in a class.
 */
data class Reservation(
    val spotId: String,
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?,
    val status: Status,
    /** The reservation's own id, which confirms or changes it. */
    val id: String = ""
) {
    enum class Status {
        /**
         * Held but not yet confirmed; CONFIRMED once filed under a booked visit.
         */
        RESERVED,
        CONFIRMED
    }
}
