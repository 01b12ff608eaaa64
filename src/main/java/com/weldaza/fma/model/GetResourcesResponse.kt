/*
 * Carries the resources, which default to an empty list rather than null, plus status fields.
 */
package com.weldaza.fma.model

class GetResourcesResponse : BaseLorreNorResponse() {
    var resources: List<Resource> = emptyList()
}
