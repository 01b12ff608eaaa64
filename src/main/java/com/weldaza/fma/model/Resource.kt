package com.weldaza.fma.model

import java.io.Serializable

/** A bookable resource such as a room. */
class Resource : Serializable {
    /**
     * Serializable, so it can be put into a Bundle or Intent as it is.
     */
    var id: Int? = null
    var name: String? = null
}
