/*
 * Holds one line of a client's purchase and links back to its sale. GetPurchasesResponse returns a
 * list of these.
 */
package com.weldaza.fma.model

/** One item of a client's purchase. */
class SaleItem {
    var sale: Sale? = null
    var description: String? = null
    var price: Double? = null
    var tax: Double? = null
    var quantity: Int? = null
    var discount: Double? = null
    var amountPaid: Double? = null
    var returned: Boolean? = null
}
