package com.galrelor.syrenix.domain

/**
 * Extra information about how a floor plan was built.
 */
sealed class FloorPlanMeta {
    /**
     * The only subtype; adding another breaks exhaustive `when` expressions over this.
     */
    object Default : FloorPlanMeta()
}
