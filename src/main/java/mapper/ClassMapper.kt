package mapper

import app.visit.Address
import app.visit.BookingSlotData
import app.visit.BookingState
import app.visit.ClassDateEntity
import app.visit.ClassEntity
import app.visit.ContentFormat
import app.visit.LocationModel
import app.visit.StaffModel
import com.galrelor.domain.FavoriteClass
import visit.ClassVisibility
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Month/day/year with two-digit month and day. Any other shape makes LocalDate.parse throw.
 */
private val classDateFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")

// Status ids of ClassDataMapper: a full class without a waitlist, a class the user can't book online
private const val STATUS_FULL = 5
private const val STATUS_ONLINE_BOOKING_UNAVAILABLE = 11

/**
 * The class of the details screen from the class API's class: the booking state follows from the user's visits,
 * waitlist entry and the class's capacity; what the class API doesn't send (reservation) stays empty.
 */
fun FavoriteClass.toDomain(): ClassEntity {
    // An unknown or malformed zone id makes ZoneId.of throw DateTimeException. That case falls
    // back to the device zone instead of failing the whole mapping.
    val zone = location?.timezoneId?.let {
        try {
            ZoneId.of(it)
        } catch (e: DateTimeException) {
            null
        }
    } ?: ZoneId.systemDefault()
    return ClassEntity(
        classId = id,
        classTypeId = classTypeId.toLong(),
        classDescriptionId = classDescriptionId.toLong(),
        className = name.orEmpty(),
        classDescription = description.orEmpty(),
        capacity = capacity,
        dateTime = classDate(zone),
        location = LocationModel(
            siteId = location?.siteId ?: 0,
            siteLocationId = location?.siteLocationId ?: 0,
            masterLocationId = location?.id?.toLong() ?: 0L,
            name = location?.name.orEmpty(),
            address = Address(
                location?.country.orEmpty(), location?.address.orEmpty(), location?.city.orEmpty(),
                location?.postalCode.orEmpty(), location?.stateProvCode.orEmpty()
            ),
            studioName = location?.studioName.orEmpty(),
            phone = location?.phone.orEmpty(),
            timeZone = zone
        ),
        visibility = ClassVisibility.Visible,
        bookingState = staff?.let {
            // The first name falls back to the full name. The instructor counts as male only when
            // gender is exactly "male".
            BookingState.ClassBooking(
                StaffModel(it.id, it.firstName ?: it.name.orEmpty(), it.lastName.orEmpty(), it.bio.orEmpty(),
                    it.imageUrl.orEmpty(), it.gender == "male")
            )
        } ?: BookingState.None,
        bookingSlotData = bookingSlotData(),
        reservationId = "",
        contentFormat = if (contentFormat == "LiveStream") ContentFormat.LiveStream(contentLink.orEmpty()) else ContentFormat.None
    )
}

/** The day, with the start and end when the class API sends its times. */
private fun FavoriteClass.classDate(zone: ZoneId): ClassDateEntity {
    // withZoneSameLocal keeps the wall-clock time and only swaps the zone, so the sent time reads
    // as the location's local time. Without a start, dateString must be present and parseable.
    val start = startDateTime?.withZoneSameLocal(zone)
        ?: return ClassDateEntity.DateOnlyTime(LocalDate.parse(dateString, classDateFormat))
    // An end time earlier than the start time is on the next day
    val end = endTimeString?.let { start.with(LocalTime.parse(it)) }?.let { if (it.isBefore(start)) it.plusDays(1) else it } ?: start
    return ClassDateEntity.DateTimeRange(start, end)
}

internal fun FavoriteClass.bookingSlotData(): BookingSlotData {
    // Only the first visit counts; the others are ignored.
    val visit = visits?.firstOrNull()
    // The order of the branches matters: a visit wins over a waitlist entry, a waitlist entry over
    // cancellation, and so on down.
    return when {
        visit != null -> BookingSlotData.BookingSlotDataContent(visit.id.toLong(), visit.isSignedIn)
        // A waitlist id of 0 or below means the user is not on the waitlist.
        waitlistID > 0 -> BookingSlotData.OnWaitlist(waitlistID)
        isCancelled -> BookingSlotData.Canceled
        status?.id == STATUS_ONLINE_BOOKING_UNAVAILABLE -> BookingSlotData.OnlineBookingUnavailable
        // The class is full when 1 ≤ capacity ≤ numberRegistered. With capacity 10, 10 registered
        // is full and 9 registered is bookable. A capacity of 0 or below never counts as full.
        capacity in 1..numberRegistered ->
            if (status?.id == STATUS_FULL) BookingSlotData.Full else BookingSlotData.Waitlistable
        else -> BookingSlotData.Bookable
    }
}
