/*
 * Picks a schedule tab's label: a non-null custom title wins, otherwise a localized default for
 * the item's kind.
 */
package app.classes.mapping

import android.content.Context
import app.visit.ScheduleItem2
import com.weldaza.chiseledgym.R

fun ScheduleItem2.tabTitle(context: Context): String {
    return when(this) {
        is ScheduleItem2.Appointments ->  title ?: context.getString(R.string.tab_appointments)
        is ScheduleItem2.Classes -> title ?: context.getString(R.string.tab_classes)
        is ScheduleItem2.SingleDayEnrollments -> title ?: context.getString(R.string.tab_enrollments)
        is ScheduleItem2.Enrollments -> title ?: context.getString(R.string.tab_enrollments)
        // The when has no else, so any new ScheduleItem2 kind needs its own branch here.
        ScheduleItem2.Placeholder -> ""
    }
}
