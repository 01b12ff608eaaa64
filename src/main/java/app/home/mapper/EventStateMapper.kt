/*
 * Maps an appointment enrollment to home state: Enrolled and Waitlisted carry over, and any other
 * enrollment becomes Unknown.
 */
package app.home.mapper

import app.visit.AppointmentEnrollment
import com.weldaza.fma.feature.home.presentation.HomeState

fun AppointmentEnrollment.toHomeState(): HomeState =
    when (this) {
        is AppointmentEnrollment.Enrolled -> HomeState.Enrolled
        is AppointmentEnrollment.Waitlisted -> HomeState.Waitlisted
        else -> HomeState.Unknown
    }
