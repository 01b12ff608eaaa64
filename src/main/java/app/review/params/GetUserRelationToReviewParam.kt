/*
 * Carries the review id whose relation to the current user is requested.
 */
package app.review.params

data class GetUserRelationToReviewParam(val reviewId: Long)
