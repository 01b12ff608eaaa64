/*
 * Carries the active session times, plus the inherited status fields.
 */
package com.weldaza.fma.model

class GetActiveSessionTimesResponse : BaseLorreNorResponse() {
    var times: List<Time>? = null
}
