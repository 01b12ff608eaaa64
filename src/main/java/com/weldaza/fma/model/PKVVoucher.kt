/*
 * Holds one loyalty voucher, as found in the expanded lists of the voucher and redeem-points
 * responses. It carries the voucher's codes, expiry, location and the points it deducted.
 */
package com.weldaza.fma.model

import java.util.Date

/** A voucher obtained by redeeming loyalty points. */
class PKVVoucher {
    var perkID: Long? = null
    var perkTitle: String? = null
    var voucherStatus: String? = null
    var voucherCode: String? = null
    var externalCouponCode: String? = null
    var expireDate: Date? = null
    var locationID: Long? = null
    var externalLocationID: String? = null
    var locationName: String? = null
    var finePrint: String? = null
    var pointsDeducted: Int? = null
}
