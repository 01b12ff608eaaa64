/*
 * Carries the links and expanded vouchers, plus loyalty status and errors.
 */
package com.weldaza.fma.model

class PKVGetVouchersResponse : PKVGenericResponse() {
    var links: List<String>? = null
    var expanded: List<PKVVoucher>? = null
}
