package app.mapper

import dto.ProviderDto
import app.visit.VisitReviewEntity

fun ProviderDto.toReview(): VisitReviewEntity =
    VisitReviewEntity(
        id = reviewId ?: error("reviewId required"),
        numberOfStars = rating ?: 0,
        text = body ?: "",
    )
