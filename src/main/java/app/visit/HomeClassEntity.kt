/*
 * Holds data for one class instance; the getters below re-expose constructor fields under other
 * names, and spotReservation is the only mutable field.
 */
package app.visit

import com.galrelor.domain.ProgramType
import com.galrelor.syrenix.domain.Reservation2

data class HomeClassEntity(
    val classInstanceId: Long,
    val contentFormat: ContentFormat,
    val programType: ProgramType,
    val bookabilityStatus: BookabilityStatus,
    val name: String,
    val date: ClassDateEntity,
    val durationInMinutes: Int,
    val location: HomeLocation,
    val staff: BookingState,
    var spotReservation: Reservation2? = null
) {
    val id: Long
        get() = classInstanceId

    val dateTime: ClassDateEntity
        get() = date

    val bookingState: BookingState
        get() = staff

    val reservation: Reservation2?
        get() = spotReservation

    /**
     * Creates a new ScheduleDetails on each read from the location's siteId converted to Int.
     */
    val classDetails: ScheduleDetails
        get() = ScheduleDetails(location.siteId.toInt())
}
