/*
 * Converts a class enrollment into home screen state, passing spot number and group name only for
 * booked enrollments.
 */
package app.home.mapper

import app.visit.ClassEnrollment
import com.weldaza.fma.feature.home.presentation.HomeState

/**
 * Any enrollment that is not one of the three matched subtypes becomes Unknown.
 */
fun ClassEnrollment.toItemState(): HomeState =
    when (this) {
        is ClassEnrollment.Enrolled -> HomeState.Enrolled
        is ClassEnrollment.Waitlisted -> HomeState.Waitlisted
        is ClassEnrollment.Booked -> HomeState.Booked(spotNumber, groupName)
        else -> HomeState.Unknown
    }
