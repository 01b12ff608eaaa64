package com.galrelor.syrenix.domain.param

/**
 * Site and location the SyreNix service works for.
 */
data class SiteConfiguration(
    val siteId: String,
    val locationId: String
)
