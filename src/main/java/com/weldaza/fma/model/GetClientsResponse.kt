/*
 * Carries a single client, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetClientsResponse : BaseLorreNorResponse() {
    var client: Client? = null
}
