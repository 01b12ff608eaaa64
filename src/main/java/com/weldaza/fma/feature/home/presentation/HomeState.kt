package com.weldaza.fma.feature.home.presentation

/** Enrollment state of the next visit shown on home. */
sealed class HomeState {
    /**
     * Enrolled, Waitlisted, Idle and Unknown carry no data; only Booked does.
     */
    object Enrolled : HomeState()

    object Waitlisted : HomeState()

    object Idle : HomeState()

    /**
     * The spot number is held as text; the group name may be absent.
     */
    data class Booked(val spotNumber: String, val groupName: String?) : HomeState()

    object Unknown : HomeState()
}
