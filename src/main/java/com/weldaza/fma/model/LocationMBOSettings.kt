package com.weldaza.fma.model

import java.io.Serializable

/** Site settings that affect booking and formatting. */
class LocationMBOSettings(
    var studioLocale: String? = null,
    var studioCountryCode: String? = null,
    var useRegionCurrency: Int? = null,
    var locationCountryCode: String? = null,
    var apptDirectConfirm: Boolean? = null,
    var apptStartByBookTime: Boolean? = null,
    var subsInRed: Boolean? = null
) : Serializable
