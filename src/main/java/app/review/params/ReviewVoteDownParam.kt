/*
 * Carries the id of the review to vote down.
 */
package app.review.params

data class ReviewVoteDownParam(val reviewId: Long)
