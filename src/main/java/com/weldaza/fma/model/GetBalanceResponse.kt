/*
 * Carries a loyalty account and its links, plus loyalty status and errors.
 */
package com.weldaza.fma.model

class GetBalanceResponse : PKVGenericResponse() {
    var entity: PKVEntity? = null
    var links: List<String>? = null
}
