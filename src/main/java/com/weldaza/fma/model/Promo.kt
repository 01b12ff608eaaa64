package com.weldaza.fma.model

/** A promotion shown to the user; flurryIdentifier is its analytics key. */
class Promo {
    var title: String? = null
    var url: String? = null
    var link: String? = null
    /**
     * The analytics key may be null, so guard it before logging.
     */
    var flurryIdentifier: String? = null
}
