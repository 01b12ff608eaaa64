package com.galrelor.domain

/**
 * Liability release settings of a location (Connect REST response): the waiver's text and whether it
 * is shown and must be accepted. `app.visit.LiabilityWaiver` names the same class.
 */
data class LiabilityRelease(
    val text: String,
    val enabled: Boolean,
    val required: Boolean
)
