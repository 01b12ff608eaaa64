/*
 * Carries the id of the review to vote up.
 */
package app.review.params

data class ReviewVoteUpParam(val reviewId: Long)
