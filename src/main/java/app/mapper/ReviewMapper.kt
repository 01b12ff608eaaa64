/*
 * Maps a provider DTO to a review; reviewId is required, and rating defaults to 0.
 */
package app.mapper

import dto.ProviderDto
import app.visit.VisitReviewEntity

fun ProviderDto.toReview(): VisitReviewEntity =
    VisitReviewEntity(
        reviewId = reviewId ?: error("reviewId required"),
        rating = rating ?: 0,
        body = body ?: "",
    )
