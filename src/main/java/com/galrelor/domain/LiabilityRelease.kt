package com.galrelor.domain

/**
 * Liability release settings of a location (Connect REST response).
 */
class LiabilityRelease(
    val text: String? = null,
    val enabled: Boolean = false,
    val required: Boolean = false
)
