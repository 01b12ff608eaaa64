package app.visit

sealed class ClassEnrollment {
    /** Booked; the reserved spot's number and group when the class has spots. */
    data class Booked(val spotNumber: String = "", val groupName: String? = null) : ClassEnrollment()
    object Enrolled : ClassEnrollment()
    /**
     * Plain Ints; no bound between position and count is checked here.
     */
    data class Waitlisted(val position: Int, val waitlistCount: Int) : ClassEnrollment()
    object SignedIn : ClassEnrollment()
    object Unknown : ClassEnrollment()
}
