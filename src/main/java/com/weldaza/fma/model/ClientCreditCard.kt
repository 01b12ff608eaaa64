/*
 * Holds the card details stored on a client profile. It must stay Serializable because Client
 * writes it to a Parcel with writeSerializable.
 */
package com.weldaza.fma.model

import java.io.Serializable

/** The credit card stored on a client's profile. */
class ClientCreditCard : Serializable {
    var cardHolder: String? = null
    var cardType: String? = null
    var lastFour: String? = null
    var expMonth: String? = null
    var expYear: String? = null
    var address: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
}
