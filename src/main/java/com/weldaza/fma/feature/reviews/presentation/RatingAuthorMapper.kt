/*
 * Formats a review's author as one name string.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.visit.RatingModel

/** The name of the review's author. */
class RatingAuthorMapper : Function<RatingModel, String> {
    /**
     * trim removes the joining space when a name part is empty.
     */
    override fun apply(ratingModel: RatingModel): String =
        "${ratingModel.author.firstName} ${ratingModel.author.lastName}".trim()
}
