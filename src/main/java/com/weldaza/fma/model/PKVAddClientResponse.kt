/*
 * Carries the links returned after adding a loyalty client, plus status and errors.
 */
package com.weldaza.fma.model

class PKVAddClientResponse : PKVGenericResponse() {
    var links: List<String>? = null
}
