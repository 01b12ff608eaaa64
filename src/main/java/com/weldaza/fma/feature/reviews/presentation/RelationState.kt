package com.weldaza.fma.feature.reviews.presentation

import app.visit.RatingModel

/** The review whose relation to the user was loaded, or is to be fetched again. */
sealed class RelationState {
    data class Loaded(val rating: RatingModel) : RelationState()

    /**
     * Retry carries the review so that it can be set again.
     */
    data class Retry(val rating: RatingModel) : RelationState()
}
