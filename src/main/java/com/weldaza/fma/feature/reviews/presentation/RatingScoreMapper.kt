package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.visit.RatingModel

/** The star rating given in the review. */
class RatingScoreMapper : Function<RatingModel, Int> {
    /**
     * Passed through unchanged; RatingVisibleMapper treats zero or less as unrated.
     */
    override fun apply(ratingModel: RatingModel): Int = ratingModel.rating
}
