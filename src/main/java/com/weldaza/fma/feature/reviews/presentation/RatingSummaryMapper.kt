/*
 * Maps a review to its text for display.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.visit.RatingModel

/** The text of the review. */
class RatingSummaryMapper : Function<RatingModel, String> {
    /**
     * Returned as stored, with no fallback for empty text.
     */
    override fun apply(ratingModel: RatingModel): String = ratingModel.reviewText
}
