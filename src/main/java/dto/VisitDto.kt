package dto

import com.google.gson.annotations.JsonAdapter

/** One home screen module as the home API returns it. */
@JsonAdapter(VisitDtoDeserializer::class)
sealed class VisitDto {

    /**
     * Read from type "LastAppointmentVisit".
     */
    data class ProviderVisit(
        val visitId: Long? = null,
        val reviewForVisit: ProviderDto? = null,
        val scheduleInstance: ScheduleInstanceDto? = null
    ) : VisitDto()

    /**
     * Read from type "LastClassVisit".
     */
    data class StaffVisit(
        val visitId: Long? = null,
        val reviewForVisit: ProviderDto? = null,
        val scheduleInstance: ScheduleInstanceDto? = null
    ) : VisitDto()

    /**
     * Read from type "NewVideos".
     */
    data class VisitList(
        val data: List<app.dto.AddressDto>? = null
    ) : VisitDto()

    /** An upcoming appointment; enrollmentStatus and isCancellable are the API's status names. */
    data class VisitStatusItem(
        val visitId: Long? = null,
        val enrollmentStatus: String? = null,
        val isCancellable: String? = null,
        val scheduleInstance: ScheduleInstanceDto? = null
    ) : VisitDto()

    /** An upcoming class; enrollmentStatus and isCancellable are the API's status names. */
    data class WaitlistedVisit(
        val visitId: Long? = null,
        val enrollmentStatus: String? = null,
        val isCancellable: String? = null,
        val scheduleInstance: ScheduleInstanceDto? = null
    ) : VisitDto()

    /**
     * Read from type "UpcomingClasses"; moreScheduledItems tells whether items exist beyond data.
     */
    data class VisitGroup(
        val moreScheduledItems: Boolean? = null,
        val data: List<ScheduleInstanceDto>? = null
    ) : VisitDto()

    /**
     * Read from type "WelcomeMessage".
     */
    data class VisitLabel(
        val userMessage: String? = null,
        val userFullName: String? = null
    ) : VisitDto()

    /**
     * Read from type "Empty"; a class, so each read yields a new instance compared by identity.
     */
    class EmptyVisit : VisitDto()

    /**
     * Stands for any missing or unrecognised type.
     */
    object UnknownVisit : VisitDto()
}
