package com.galrelor.domain

import java.util.Calendar

/**
 * A booked appointment as returned by the Connect REST API.
 */
class AppointmentTypeVisit(
    val VisitDataId: Long = 0,
    val SiteVisitID: Long = 0,
    val SiteID: Int = 0,
    val SiteLocationID: Int = 0,
    val LocationName: String? = null,
    val AppointmentTypeID: Int = 0,
    val Name: String? = null,
    val ProgramType: String? = null,
    val AppointmentTypeDescription: String? = null,
    val Staff: Staff = Staff(),
    val startCal: Calendar = Calendar.getInstance(),
    val endCal: Calendar = Calendar.getInstance(),
    val isEarlyCancellable: Boolean = false,
    val isLateCancellable: Boolean = false,
    val isCancelled: Boolean = false
)
