package com.galrelor.syrenix.api.request

import app.model2.ClientType

/**
 * Body of a request that creates or changes a spot reservation.
 */
data class UpsertReservationRequest(
    val siteId: Int,
    val locationId: Int,
    val spotNumber: Int,
    val clientType: ClientType,
    val classInstanceId: String,
    val note: String,
    val clientId: String
)
