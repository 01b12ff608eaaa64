/*
 * Holds the display data for an upcoming visit as strings, including waitlist position and a
 * substitute-staff flag, with an optional spot reservation and labels for two action buttons.
 */
package com.weldaza.fma.feature.profile.presentation

import app.ui.actions.ButtonLabel

data class UpcomingVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val waitlistPosition: String,
    val className: String,
    val staffName: String,
    val substituteStaff: Boolean,
    val locationName: String,
    val spotReservationView: SpotReservationView?,

    val primaryActionButtonState: ButtonLabel,
    val secondaryActionButton: ButtonLabel
)
