package app.visit

sealed class ClassEnrollment {
    object Booked : ClassEnrollment()
    object Enrolled : ClassEnrollment()
    data class Waitlisted(val position: Int, val waitlistCount: Int) : ClassEnrollment()
    object SignedIn : ClassEnrollment()
    object Unknown : ClassEnrollment()
}
