/*
 * Carries the vouchers from a redemption and the remaining balance, plus status and errors.
 */
package com.weldaza.fma.model

class PKVRedeemPointsResponse : PKVGenericResponse() {
    var links: List<String>? = null
    var expanded: List<PKVVoucher>? = null
    var balance: Int? = null
}
