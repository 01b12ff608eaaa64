package com.weldaza.fma.feature.home.presentation

import app.visit.ClassDateEntity
import app.visit.ContentFormat

/** The next visit shown on home. */
data class HomeItemDetail(
    val id: Long,
    val kind: ItemKind,
    val spotNumber: Int,
    val entityId: Long,
    val contentType: ContentFormat,
    val name: String,
    val startsAt: ClassDateEntity,
    val staffNote: String?,
    val cancelPolicy: CancelPolicy,
    val state: HomeState,
    val spot: SpotReservation
) {
    /** The visit's site, which the home mappers carry as the spot number. */
    val siteId: Long
        get() = spotNumber.toLong()
}
