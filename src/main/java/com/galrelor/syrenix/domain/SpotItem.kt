/*
 * Describes one bookable spot of a floor plan: its number, grid position, optional icon and
 * booking state.
 */
package com.galrelor.syrenix.domain

/**
 * A bookable spot of a floor plan.
 */
data class SpotItem(
    val key: SpotKey,
    val number: Int,
    val status: Status,
    val coordinate: Coordinate,
    val icon: RoomIcon?
) {
    sealed class Status {
        object Available : Status()

        /**
         * A spot that is not available is either booked, which carries the holding reservation, or
         * blocked, which carries nothing.
         */
        sealed class Unavailable : Status() {
            data class Booked(val reservation: SpotReservation) : Unavailable()

            object Blocked : Unavailable()
        }
    }
}
