/*
 * Converts each VisitDto subtype into the matching HomeState, with toVisit dispatching by runtime
 * type to one converter per subtype. Fields treated as required, such as visitId and
 * scheduleInstance, throw IllegalStateException through error() when null. Optional fields fall
 * back to null, false, an empty string or an empty list. Status strings map to enumerated values,
 * and anything unrecognised, including null, becomes Unknown.
 */
package app.mapper

import app.visit.AppointmentEnrollment
import app.visit.CancelState
import app.visit.ClassEnrollment
import app.visit.HomeState
import app.visit.HomeState.EmptyState
import app.visit.HomeState.LastAppointmentVisit
import app.visit.HomeState.LastClassVisit
import app.visit.HomeState.NewVideos
import app.visit.HomeState.NextAppointmentVisit
import app.visit.HomeState.NextClassVisit
import app.visit.HomeState.UnavailableState
import app.visit.HomeState.UpcomingClasses
import app.visit.HomeState.WelcomeMessage
import dto.VisitDto
import dto.VisitDto.EmptyVisit
import dto.VisitDto.ProviderVisit
import dto.VisitDto.StaffVisit
import dto.VisitDto.UnknownVisit
import dto.VisitDto.VisitGroup
import dto.VisitDto.VisitLabel
import dto.VisitDto.VisitList
import dto.VisitDto.VisitStatusItem
import dto.VisitDto.WaitlistedVisit

/**
 * A missing review stays null, while a missing visitId or scheduleInstance aborts the whole
 * conversion.
 */
internal fun toProviderVisit(source: ProviderVisit): LastAppointmentVisit = LastAppointmentVisit(
    visitId = source.visitId ?: error("visitId is required"),
    reviewForVisit = source.reviewForVisit?.let { it.toReview() },
    scheduleInstance = source.scheduleInstance?.let { it.toAppointment() } ?: error("scheduleInstance is required")
)

/**
 * This mirrors toProviderVisit, but converts the schedule instance with toClassInstance rather
 * than toAppointment.
 */
internal fun toStaffVisit(source: StaffVisit): LastClassVisit = LastClassVisit(
    visitId = source.visitId ?: error("visitId is required"),
    reviewForVisit = source.reviewForVisit?.let { it.toReview() },
    scheduleInstance = source.scheduleInstance?.let { toClassInstance(it) } ?: error("scheduleInstance is required")
)

/**
 * A null data list yields NewVideos with no entries instead of failing.
 */
internal fun toVisitList(source: VisitList): NewVideos = NewVideos(
    data = source.data?.map { it.toAddress() } ?: emptyList()
)

/**
 * The string matches are exact and case-sensitive, so "booked" maps to
 * AppointmentEnrollment.Unknown.
 */
internal fun toVisitStatusItem(source: VisitStatusItem): NextAppointmentVisit = NextAppointmentVisit(
    visitId = source.visitId ?: error("visitId is required"),
    enrollmentStatus = when(source.enrollmentStatus) {
        "Booked" -> AppointmentEnrollment.Booked
        "Confirmed" -> AppointmentEnrollment.Confirmed
        else -> AppointmentEnrollment.Unknown
    },
    isCancellable = when(source.isCancellable) {
        "EarlyCancellable" -> CancelState.EarlyCancellable
        "LateCancellable" -> CancelState.LateCancellable
        "NotCancellable" -> CancelState.NotCancellable
        else -> CancelState.Unknown
    },
    scheduleInstance = source.scheduleInstance?.let { it.toAppointment() } ?: error("scheduleInstance is required")
)

/**
 * Only "Waitlisted" also requires scheduleInstance.waitlisting, and it copies position and
 * waitlistCount from it. The other statuses succeed without it, though a null scheduleInstance
 * still throws below.
 */
internal fun toWaitlistedVisit(source: WaitlistedVisit): NextClassVisit = NextClassVisit(
    visitId = source.visitId ?: error("visitId is required"),
    enrollmentStatus = when(source.enrollmentStatus) {
        "Booked" -> ClassEnrollment.Booked()
        "Waitlisted" -> source.scheduleInstance?.waitlisting?.let { ClassEnrollment.Waitlisted(
            position = it.position,
            waitlistCount = it.waitlistCount) } ?: error("waitlisting is required")
        "SignedIn" -> ClassEnrollment.SignedIn
        else -> ClassEnrollment.Unknown
    },
    isCancellable = when(source.isCancellable) {
        "EarlyCancellable" -> CancelState.EarlyCancellable
        "LateCancellable" -> CancelState.LateCancellable
        "NotCancellable" -> CancelState.NotCancellable
        else -> CancelState.Unknown
    },
    scheduleInstance = source.scheduleInstance?.let { toClassInstance(it) } ?: error("scheduleInstance is required")
)

/**
 * The contents of source are ignored; the single EmptyState object is always returned.
 */
internal fun toEmptyVisit(source: EmptyVisit): EmptyState = EmptyState
/**
 * As with toEmptyVisit, the single UnavailableState object is returned whatever source holds.
 */
internal fun toUnknownVisit(source: UnknownVisit): UnavailableState = UnavailableState

/**
 * A null moreScheduledItems reads as false, and a null data list as empty.
 */
internal fun toVisitGroup(source: VisitGroup): UpcomingClasses = UpcomingClasses(
    moreScheduledItems = source.moreScheduledItems ?: false,
    data = source.data?.map { toClassInstance(it) } ?: emptyList()
)

/**
 * Missing message or name become empty strings, so WelcomeMessage never holds null text.
 */
internal fun toVisitLabel(source: VisitLabel): WelcomeMessage = WelcomeMessage(
    userMessage = source.userMessage ?: "",
    userFullName = source.userFullName ?: ""
)

/**
 * With no else branch, the compiler requires every VisitDto subtype to be covered here, so adding
 * a subtype without a branch fails compilation. Any IllegalStateException from a converter
 * propagates to the caller.
 */
internal fun toVisit(source: VisitDto): HomeState = when(source) {
    is ProviderVisit -> toProviderVisit(source)
    is StaffVisit -> toStaffVisit(source)
    is VisitList -> toVisitList(source)
    is VisitStatusItem -> toVisitStatusItem(source)
    is WaitlistedVisit -> toWaitlistedVisit(source)
    is VisitGroup -> toVisitGroup(source)
    is VisitLabel -> toVisitLabel(source)
    is EmptyVisit -> toEmptyVisit(source)
    // UnknownVisit is matched by equality as a single object instead of with is, and that object
    // itself is passed on.
    UnknownVisit -> toUnknownVisit(UnknownVisit)
}
