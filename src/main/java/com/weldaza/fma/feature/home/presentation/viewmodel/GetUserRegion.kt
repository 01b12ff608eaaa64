package com.weldaza.fma.feature.home.presentation.viewmodel

import app.visit.RatingModel

/** Where the last-visit item leads: to the review of the visit, or to the visit itself. */
sealed class GetUserRegion {
    /**
     * Leads to the review, carrying its rating model.
     */
    data class BookingModel(val rating: RatingModel) : GetUserRegion()

    data class ProgramModel(val booking: visit.BookingModel) : GetUserRegion()
}
