package app.visit

/** A tab of the schedule screen. */
sealed class ScheduleItem2 {
    /**
     * An empty programIds list means all programs, and a null title means the default title.
     */
    data class Appointments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2() {
        companion object {
            /** The default appointments tab: all programs, default title. */
            fun create() = Appointments(0, null, emptyList())
        }
    }

    data class Classes(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2() {
        companion object {
            /** The default classes tab: all programs, default title. */
            fun create() = Classes(0, null, emptyList())
        }
    }

    data class Enrollments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2() {
        companion object {
            /** The default enrollments tab: all programs, default title. */
            fun create() = Enrollments(0, null, emptyList())
        }
    }

    data class SingleDayEnrollments(val id: Long, val title: String?, val programIds: List<Int>) : ScheduleItem2() {
        companion object {
            /** The default single-day enrollments tab: all programs, default title. */
            fun create() = SingleDayEnrollments(0, null, emptyList())
        }
    }

    /**
     * Has no id or programs, so id() gives -1 and items() gives an empty list.
     */
    object Placeholder : ScheduleItem2()

    /** The tab's id, or -1 for the placeholder. */
    fun id(): Long = when (this) {
        is Appointments -> id
        is Classes -> id
        is Enrollments -> id
        is SingleDayEnrollments -> id
        /**
         * This differs from the id 0 that every tab made by create() carries.
         */
        Placeholder -> -1
    }

    /** The programs the tab shows. */
    fun items(): List<Int> = when (this) {
        is Appointments -> programIds
        is Classes -> programIds
        is Enrollments -> programIds
        is SingleDayEnrollments -> programIds
        // The placeholder shows no programs; an empty list here does not mean all programs.
        Placeholder -> emptyList()
    }
}
