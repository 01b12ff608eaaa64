package com.galrelor.syrenix.ui.param

import com.galrelor.syrenix.domain.param.SiteConfiguration

/**
 * Extension
 *
 * Converts [SiteConfiguration] to [SiteConfigurationAndroid]
 */
internal fun SiteConfiguration.toAndroid() = SiteConfigurationAndroid(siteId, locationId)

/**
 * Extension
 *
 * Converts [SiteConfigurationAndroid] to [SiteConfiguration]
 */
internal fun SiteConfigurationAndroid.toDomain() = SiteConfiguration(siteId, locationId)
