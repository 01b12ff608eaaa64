package com.weldaza.fma.core.data.remote.model

/** A location's promotion group entry, wrapping the group itself. */
data class PromoGroup(
    val promoGroup: PromosGroup
)
