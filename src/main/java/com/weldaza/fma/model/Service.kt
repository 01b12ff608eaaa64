/*
 * Holds a purchasable pricing option with its ids, prices and tax fields. Only taxRate defaults to
 * 0.0 instead of null, so it always has a value.
 */
package com.weldaza.fma.model

/** A pricing option (service) that can be bought. */
class Service {
    var serviceID: String? = null
    var productID: Long? = null
    var categoryID: Long? = null
    var typeGroupID: Long? = null
    var typeGroup: String? = null
    var locationID: String? = null
    var name: String? = null
    var description: String? = null
    var count: Int? = null
    var price: Double? = null
    var onlinePrice: Double? = null
    var taxRate: Double = 0.0
    var taxIncluded: Double? = null
}
