package com.weldaza.fma.feature.home.presentation

/** The last visit shown on home, with the review the user wrote for it, if any. */
data class HomeItem(
    val id: Long,
    val kind: ItemKind,
    val spotNumber: Int,
    val siteVisitId: Long,
    val staffNote: String?,
    val name: String,
    val timeText: String,
    val reviewId: Long?,
    val reviewRating: Int?,
    val reviewBody: String?,
    val spot: SpotReservation
)
