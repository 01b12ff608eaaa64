package com.galrelor.syrenix.api.model

/**
 * A spot reservation as returned by the SyreNix API.
 */
data class Reservation(
    val id: String,
    val classId: String,
    val classInstanceId: String,
    val clientId: String,
    val resourceId: String,
    val syreNixId: String?,
    val spotInfo: SpotInfo,
    val isConfirmed: Boolean,
    val note: String?,
    val createdAt: String?
)
