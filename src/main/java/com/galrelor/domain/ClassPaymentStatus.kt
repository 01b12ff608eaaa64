package com.galrelor.domain

/**
 * Payment status of the user for a class (Connect REST response).
 */
class ClassPaymentStatus {
    /** The user holds no pass that pays for the class, so booking it needs a purchase. */
    var purchaseRequired: Boolean = false
}
