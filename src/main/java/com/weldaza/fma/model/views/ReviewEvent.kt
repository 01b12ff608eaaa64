package com.weldaza.fma.model.views

/** The review request carried by a "visitReview" notification, as JSON. */
data class ReviewEvent(
    val eventId: Long,
    val userId: Long?,
    val masterLocationId: Int?
)
