package com.weldaza.fma.model

/** The loyalty account of a client. */
class PKVEntity {
    var status: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var userId: Int? = null
    var lastLocation: Int? = null
    /**
     * The balance is a whole number; null when the response omits it.
     */
    var balance: Int? = null
    var email: String? = null
}
