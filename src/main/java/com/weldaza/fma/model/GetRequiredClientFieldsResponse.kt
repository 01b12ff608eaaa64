/*
 * Carries the names of required client fields, plus status fields.
 */
package com.weldaza.fma.model

class GetRequiredClientFieldsResponse : BaseLorreNorResponse() {
    var requiredClientFields: List<String>? = null
}
