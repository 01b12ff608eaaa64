/*
 * Plain holder for one review's id, numeric rating and text.
 */
package app.visit

data class VisitReviewEntity(
    val reviewId: Long,
    val rating: Int,
    val body: String
)
