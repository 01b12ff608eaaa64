package com.weldaza.fma.core.data.remote.model

/**
 * A schedule tab of a site as the gateway returns it; [type] is Classes, Appointments, Enrollments or
 * SingleDayEnrollments.
 */
data class SubscriberTab(
    val id: Long,
    val name: String?,
    val sortOrder: Int,
    val type: String?,
    val programIds: List<Int>?
)
