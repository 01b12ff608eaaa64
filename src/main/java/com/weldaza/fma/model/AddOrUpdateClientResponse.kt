/*
 * Carries the client returned by an add-or-update call, plus status fields.
 */
package com.weldaza.fma.model

class AddOrUpdateClientResponse : BaseLorreNorResponse() {
    var client: Client? = null
}
