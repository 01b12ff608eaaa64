package com.weldaza.fma.model

class GetEnrollmentsResponse : BaseLorreNorResponse() {
    var enrollments: List<ClassSchedule>? = null

    /**
     * JvmStatic lets Java callers reach the comparator as a static method.
     */
    companion object {
        /** Orders enrollments by start date and time; those without one come last. */
        @JvmStatic
        fun getClassScheduleByDate(): Comparator<ClassSchedule> =
            compareBy(nullsLast()) { it.startDateTime }
    }
}
