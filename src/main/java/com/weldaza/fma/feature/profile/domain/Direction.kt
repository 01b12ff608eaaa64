package com.weldaza.fma.feature.profile.domain

/** Which visits to load, relative to now. */
enum class Direction {
    /**
     * Also reachable as VisitDirection, which aliases this enum.
     */
    ALL,
    UPCOMING,
    PREVIOUS
}
