package com.galrelor.syrenix.ui.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Site configuration parameter to be used across our API
 *
 * @param siteId Site id value
 * @param locationId Location id value
 */
@Parcelize
data class SiteConfigurationAndroid(
    val siteId: String,
    val locationId: String
) : Parcelable
