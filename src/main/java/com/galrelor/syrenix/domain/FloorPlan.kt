package com.galrelor.syrenix.domain

/**
 * The room layout of a class with its spots and their reservation status.
 */
data class FloorPlan(
    val layoutName: LayoutName,
    val numberOfColumns: Int,
    val numberOfRows: Int,
    val sections: List<Section>,
    val otherCells: List<CellIcon>,
    val instructorCell: InstructorCell?,
    val maxPastDaysForBooking: Int?,
    val maxFutureDaysForBooking: Int?,
    val meta: FloorPlanMeta
)
