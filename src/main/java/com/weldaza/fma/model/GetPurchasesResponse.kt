/*
 * Carries the client's purchased sale items, plus the inherited status fields.
 */
package com.weldaza.fma.model

class GetPurchasesResponse : BaseLorreNorResponse() {
    var purchases: List<SaleItem>? = null
}
