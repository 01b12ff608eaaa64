package com.galrelor.domain

/**
 * Liability release settings of a location (Connect REST response).
 */
class LiabilityRelease
