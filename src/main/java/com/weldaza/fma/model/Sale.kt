package com.weldaza.fma.model

import java.util.Date

/** A sale made to a client. */
class Sale {
    var saleId: Long? = null
    var saleDate: Date? = null
    var saleTime: Date? = null
    /**
     * Date, time and combined date-time are separate fields, each nullable.
     */
    var saleDateTime: Date? = null
    var location: Location? = null
}
