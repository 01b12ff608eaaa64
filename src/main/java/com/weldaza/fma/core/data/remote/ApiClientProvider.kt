package com.weldaza.fma.core.data.remote

import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview

/** Reviews: the list, one review, the user's vote on it, and the up / down votes. */
interface ApiClientProvider {
    suspend fun getRatings(): List<Rating>

    suspend fun getRating(reviewId: Long): Rating

    /**
     * Per review and for the signed-in user, so no user id is passed.
     */
    suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview

    /** Votes the review up. */
    suspend fun deleteReview(reviewId: Long)

    /** Votes the review down. */
    suspend fun flagReview(reviewId: Long)
}
