package com.weldaza.fma.model

/** Status and error codes of a loyalty (Perkville) API response. */
open class PKVGenericResponse {
    var status: String? = null
    /**
     * May be null as well as empty; check both before reading codes.
     */
    var errors: List<PKVErrorCode>? = null
}
