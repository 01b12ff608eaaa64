package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.visit.RatingModel

/** Whether the review carries a star rating to show. */
class RatingVisibleMapper : Function<RatingModel, Boolean> {
    /**
     * A rating of zero or below hides the stars.
     */
    override fun apply(ratingModel: RatingModel): Boolean = ratingModel.rating > 0
}
