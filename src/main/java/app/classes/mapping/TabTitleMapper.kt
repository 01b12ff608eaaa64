package app.classes.mapping

import android.content.Context
import app.visit.ScheduleItem2
import com.weldaza.chiseledgym.R

fun ScheduleItem2.tabTitle(context: Context): String {
    return when(this) {
        is ScheduleItem2.Appointment ->  title ?: context.getString(R.string.tab_appointments)
        is ScheduleItem2.ClassItem -> title ?: context.getString(R.string.tab_classes)
        is ScheduleItem2.Course -> title ?: context.getString(R.string.tab_enrollments)
        is ScheduleItem2.Enrollment -> title ?: context.getString(R.string.tab_enrollments)
        is ScheduleItem2.Other -> title
    }
}
