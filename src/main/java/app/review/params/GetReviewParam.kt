/*
 * Carries the id of the review to load.
 */
package app.review.params

data class GetReviewParam(val reviewId: Long)
