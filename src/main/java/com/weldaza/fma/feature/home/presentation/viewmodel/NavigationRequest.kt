package com.weldaza.fma.feature.home.presentation.viewmodel

/** A screen an upcoming-class item asks to open. */
sealed class NavigationRequest {
    /** The details of class [classInstanceId] at location [locationId]. */
    data class Visit(val classInstanceId: Long, val locationId: Long) : NavigationRequest()
}
