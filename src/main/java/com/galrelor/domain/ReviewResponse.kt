package com.galrelor.domain

import java.util.Date

/**
 * The studio's answer to a review.
 */
class ReviewResponse(
    val id: Long = 0,
    val reviewId: Long = 0,
    val responseText: String? = null,
    val dateRespondedDate: Date = Date(0),
    val isDeleted: Boolean = false
)
