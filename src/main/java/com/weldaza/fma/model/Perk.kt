package com.weldaza.fma.model

/** A loyalty perk that points can be redeemed for. */
class Perk {
    var id: Int? = null
    var status: String? = null
    var title: String? = null
    var type: String? = null
    var points: Int? = null
    /**
     * Nullable, so an unset flag stays distinct from false.
     */
    var canConnect: Boolean? = null
}
