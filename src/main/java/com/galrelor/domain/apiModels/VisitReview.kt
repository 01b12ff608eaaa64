package com.galrelor.domain.apiModels

/**
 * Review of a visit sent to the Connect REST API (POST rest/reviews).
 */
class VisitReview(
    val visitId: Long,
    val locationId: Int,
    val rating: Int,
    val reviewTypeId: Int,
    val reviewText: String
)
