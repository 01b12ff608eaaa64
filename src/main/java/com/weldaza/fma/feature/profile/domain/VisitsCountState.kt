package com.weldaza.fma.feature.profile.domain

/** The number of past visits to show in the profile header, or none. */
sealed class VisitsCountState {
    /**
     * Hides the count entirely; this differs from Count(0).
     */
    object Hidden : VisitsCountState()
    data class Count(val count: Int) : VisitsCountState()
}
