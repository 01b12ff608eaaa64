/*
 * Carries the location's booking and formatting settings, plus status fields.
 */
package com.weldaza.fma.model

class GetLocationMBOSettingsResponse : BaseLorreNorResponse() {
    var locationSettings: LocationMBOSettings? = null
}
