package mapping

import app.visit.ScheduleItem2
import com.weldaza.fma.core.data.remote.model.SubscriberTab

/** Maps schedule tabs (from the gateway or the cache) to the schedule screen's tabs by their type. */
object PendingProfileUpdateInteractor {
    fun toScheduleItem(tab: SubscriberTab): ScheduleItem2 {
        // Null programIds becomes an empty list.
        val programIds = tab.programIds.orEmpty()
        // Types are matched exactly and case-sensitively. Any other type becomes a Placeholder
        // tab.
        return when (tab.type) {
            "Classes" -> ScheduleItem2.Classes(tab.id, tab.name, programIds)
            "Appointments" -> ScheduleItem2.Appointments(tab.id, tab.name, programIds)
            "Enrollments" -> ScheduleItem2.Enrollments(tab.id, tab.name, programIds)
            "SingleDayEnrollments" -> ScheduleItem2.SingleDayEnrollments(tab.id, tab.name, programIds)
            else -> ScheduleItem2.Placeholder
        }
    }
}
