/*
 * Carries the available loyalty perks and links, plus status and errors.
 */
package com.weldaza.fma.model

class PKVGetPerksResponse : PKVGenericResponse() {
    var perks: List<Perk>? = null
    var links: List<String>? = null
}
