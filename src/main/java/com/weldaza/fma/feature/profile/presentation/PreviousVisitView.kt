/*
 * Holds the display data for a past visit as strings, with an optional spot reservation, the
 * action button label and the rating state.
 */
package com.weldaza.fma.feature.profile.presentation

import app.ui.actions.ButtonLabel

data class PreviousVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,

    val className: String,
    val staffName: String,
    val locationName: String,
    val spotReservationView: SpotReservationView?,

    val actionButtonState: ButtonLabel,
    val ratingState: RatingState
)
