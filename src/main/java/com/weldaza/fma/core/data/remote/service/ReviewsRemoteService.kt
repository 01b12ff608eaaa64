/*
 * Adapts the callback-based review API to suspending calls for reading ratings, reading a user's
 * relation to a review, and two actions on a review. Each method starts exactly one ReviewApi call
 * inside suspendCancellableCoroutine and gives the continuation to a dedicated listener pair,
 * which decides the result or the failure.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ApiClientProvider
import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview
import app.database.ReviewApi
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ReviewsRemoteService(private val reviewsService: ReviewApi) : ApiClientProvider {

        /**
         * The only call without arguments; it fetches every rating the API returns in one list.
         */
        override suspend fun getRatings(): List<Rating> =
            suspendCancellableCoroutine { continuation ->
                reviewsService.getRatings(
                    RatingsListener(continuation),
                    RatingsErrorListener(continuation)
                )
            }

        /**
         * Looks up one rating by review id.
         */
        override suspend fun getRating(reviewId: Long): Rating =
            suspendCancellableCoroutine { continuation ->
                reviewsService.getRating(
                    reviewId,
                    RatingListener(continuation),
                    RatingErrorListener(continuation)
                )
            }

        /**
         * Uses the same review id, but returns the current user's relation to that review instead
         * of the rating.
         */
        override suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview =
            suspendCancellableCoroutine { continuation ->
                reviewsService.getUserRelationToReview(
                    reviewId,
                    UserRelationListener(continuation),
                    UserRelationErrorListener(continuation)
                )
            }

        /**
         * Returns Unit, so callers learn only success or failure. The work is carried out by
         * postVisitCancel with the review id.
         */
        override suspend fun deleteReview(reviewId: Long): Unit =
            suspendCancellableCoroutine { continuation ->
                reviewsService.postVisitCancel(
                    reviewId,
                    DeleteReviewListener(continuation),
                    DeleteReviewErrorListener(continuation)
                )
            }

        /**
         * Also returns Unit; the request sent is postVisitCheckIn with the review id.
         */
        override suspend fun flagReview(reviewId: Long): Unit =
            suspendCancellableCoroutine { continuation ->
                reviewsService.postVisitCheckIn(
                    reviewId,
                    FlagReviewListener(continuation),
                    FlagReviewErrorListener(continuation)
                )
            }
    }
