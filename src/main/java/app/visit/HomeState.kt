/*
 * Each variant carries the data one home-screen module needs. Last and next visits come in class
 * and appointment forms. The other variants cover new videos, upcoming classes, a welcome message,
 * and two states with no data: empty and unavailable.
 */
package app.visit

/** A module of the home screen. */
sealed class HomeState {
    /**
     * reviewForVisit is nullable, so a past visit may come without a review.
     */
    data class LastAppointmentVisit(
        val visitId: Long,
        val reviewForVisit: VisitReviewEntity?,
        val scheduleInstance: AppointmentSchedule
    ) : HomeState()

    data class LastClassVisit(
        val visitId: Long,
        val reviewForVisit: VisitReviewEntity?,
        val scheduleInstance: HomeClassEntity
    ) : HomeState()

    data class NewVideos(val data: List<VideoModuleEntity>) : HomeState()

    /**
     * Upcoming visits carry enrollment and cancellation state instead of a review. Appointments
     * use AppointmentEnrollment, while classes use ClassEnrollment.
     */
    data class NextAppointmentVisit(
        val visitId: Long,
        val enrollmentStatus: AppointmentEnrollment,
        val isCancellable: CancelState,
        val scheduleInstance: AppointmentSchedule
    ) : HomeState()

    data class NextClassVisit(
        val visitId: Long,
        val enrollmentStatus: ClassEnrollment,
        val isCancellable: CancelState,
        val scheduleInstance: HomeClassEntity
    ) : HomeState()

    data class UpcomingClasses(
        val moreScheduledItems: Boolean,
        val data: List<HomeClassEntity>
    ) : HomeState()

    data class WelcomeMessage(val userMessage: String, val userFullName: String) : HomeState()

    object EmptyState : HomeState()

    object UnavailableState : HomeState()
}
