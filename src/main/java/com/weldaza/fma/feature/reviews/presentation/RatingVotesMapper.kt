package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.visit.RatingModel

/** How many users found the review helpful. */
class RatingVotesMapper : Function<RatingModel, Int> {
    /**
     * Only upvotes are counted; downvotes are not subtracted.
     */
    override fun apply(ratingModel: RatingModel): Int = ratingModel.upVotes
}
