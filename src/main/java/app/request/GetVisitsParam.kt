/*
 * Paging and filter options for a visits query: only pageSize is required, page defaults to 1,
 * every include flag defaults to true and direction defaults to ALL.
 */
package app.request

import com.weldaza.fma.feature.profile.domain.VisitDirection

data class GetVisitsParam(
    val pageSize: Int,
    val page: Int = 1,
    val includeWaitlist: Boolean = true,
    val includeEnrollments: Boolean = true,
    val includeAppointments: Boolean = true,
    val includeClasses: Boolean = true,
    val direction: VisitDirection = VisitDirection.ALL,
)
