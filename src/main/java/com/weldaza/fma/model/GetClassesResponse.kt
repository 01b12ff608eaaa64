/*
 * Carries the list of classes, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetClassesResponse : BaseLorreNorResponse() {
    var classes: List<ClassData>? = null
}
