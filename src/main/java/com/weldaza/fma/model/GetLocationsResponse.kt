/*
 * Carries the list of locations, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetLocationsResponse : BaseLorreNorResponse() {
    var locations: List<Location>? = null
}
