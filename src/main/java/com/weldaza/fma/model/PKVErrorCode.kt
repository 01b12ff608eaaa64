package com.weldaza.fma.model

/** An error code in a loyalty (Perkville) API response. */
class PKVErrorCode {
    /**
     * The code is a string, so compare it by value, not as a number.
     */
    var code: String? = null
    var message: String? = null
}
