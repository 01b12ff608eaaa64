/*
 * Carries the client's visits, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetVisitsResponse : BaseLorreNorResponse() {
    var visits: List<Visit>? = null
}
