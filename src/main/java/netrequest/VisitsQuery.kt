/*
 * Holds optional filters for a visits request and turns them into query-string pairs. Filters left
 * null are left out of the request rather than sent as empty values. page and pageSize default to
 * 1, so they are sent unless set to null.
 */
package netrequest

import app.format.DateFormatters
import java.time.ZonedDateTime

class VisitsQuery(
    val clientId: Long = 0,
    private val includeWaitlist: Boolean? = null,
    private val includeEnrollments: Boolean? = null,
    private val includeAppointments: Boolean? = null,
    private val includeClasses: Boolean? = null,
    private val ownerId: Int? = null,
    private val before: ZonedDateTime? = null,
    private val after: ZonedDateTime? = null,
    private val page: Int? = 1,
    private val pageSize: Int? = 1,
    val ids: List<String>? = null,
    private val ascending: Boolean? = null,
    private val status: VisitStatus? = null
) {

    fun toQueryParams(): Map<String, String> {
        // Each value is turned into a string only when present; dates use the UTC ISO formatter
        // and status uses code(). Dropping null values and then asserting non-null gives a
        // Map<String, String>. Example: VisitsQuery(page = 2) yields {page=2, pageSize=1}.
        return mapOf(
            "includeWaitlist" to includeWaitlist?.toString(),
            "includeEnrollments" to includeEnrollments?.toString(),
            "includeAppointments" to includeAppointments?.toString(),
            "includeClasses" to includeClasses?.toString(),
            "OwnerId" to ownerId?.toString(),
            "before" to before?.format(DateFormatters.isoDateTimeInUtcFormatter),
            "after" to after?.format(DateFormatters.isoDateTimeInUtcFormatter),
            "page" to page?.toString(),
            "pageSize" to pageSize?.toString(),
            "ascending" to ascending?.toString(),
            "classVisits.status" to status?.code()
        )
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

    companion object

}
