package com.galrelor.domain

import java.util.Date

/**
 * A review the user wrote for a visit.
 */
class Rating(
    val id: Long = 0,
    val rating: Int = 0,
    val reviewTypeId: Int = 0,
    val reviewText: String? = null,
    val reviewResponse: ReviewResponse? = null,
    val createdDate: Date = Date(0),
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val siteId: Int = 0,
    val locationId: Int = 0,
    val masterLocationId: Long = 0,
    val staffId: Long = 0,
    val staffName: String? = null,
    val userId: Long = 0,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userImageUrl: String? = null,
    val visitId: Long = 0,
    val visitName: String? = null
)
