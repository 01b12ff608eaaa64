package app.visit

/** A tab of the schedule screen. */
sealed class ScheduleItem2 {
    data class Appointments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2()
    data class Classes(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2()
    data class Enrollments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2()
    data class SingleDayEnrollments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2()
    object Placeholder : ScheduleItem2()
}
