/*
 * Carries the session types, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetSessionTypesResponse : BaseLorreNorResponse() {
    var sessionTypes: List<SessionType>? = null
}
