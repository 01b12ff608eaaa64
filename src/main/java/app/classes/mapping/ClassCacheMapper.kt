/*
 * Flattens a ClassEntity into the primitive fields of BookedClassDialogArgument and rebuilds an
 * entity from those fields. The round trip is lossy. Only identifiers, names, date, location and
 * content format are kept, while capacity, studio name, phone, reservation, visibility and booking
 * state come back as fixed defaults. The kind of date is not stored; it is inferred from whether
 * the start and end seconds are equal.
 */
package app.classes.mapping

import app.syrenix.state.BookedClassDialogArgument
import app.visit.Address
import app.visit.BookingSlotData
import app.visit.BookingState
import app.visit.ClassDateEntity
import app.visit.ClassEntity
import visit.ClassVisibility
import app.visit.LocationModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * A date-only entry writes its midnight-UTC epoch second as both start and end. fromCacheModel
 * relies on that equality to restore the date-only form.
 */
fun ClassEntity.toCacheModel(): BookedClassDialogArgument {
    return BookedClassDialogArgument(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        startDateTimeInSeconds = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            is ClassDateEntity.DateTimeRange -> dateTime.start.toEpochSecond()
        },
        endDateTimeInSeconds = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            is ClassDateEntity.DateTimeRange -> dateTime.end.toEpochSecond()
        },
        locationSiteId = location.siteId.toString(),
        locationSiteLocationId = location.siteLocationId,
        locationMasterLocationId = location.masterLocationId,
        locationTimeZoneId = location.timeZone.toString(),
        locationName = location.name,
        locationCity = location.address.city,
        locationStateProvince = location.address.state,
        locationZipCode = location.address.zipCode,
        locationCountry = location.address.country,
        locationAddress = location.address.streetLine1,
        contentFormat = contentFormat
    )
}

/**
 * The rebuilt entity is always marked as booked through BookingSlotDataContent(0, false).
 * locationSiteId.toInt() throws NumberFormatException on non-numeric text, and ZoneId.of throws on
 * an unknown zone id.
 */
fun BookedClassDialogArgument.fromCacheModel(): ClassEntity {
    return ClassEntity(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        capacity = 0,
        dateTime = if (startDateTimeInSeconds == endDateTimeInSeconds) {
            // Equal seconds are read in UTC to match how they were written. For example, 86400
            // gives the day after the epoch day. A range whose start equals its end also comes
            // back in this date-only form.
            ClassDateEntity.DateOnlyTime(
                ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(startDateTimeInSeconds),
                    ZoneOffset.UTC
                ).toLocalDate()
            )
        } else {
            // Range endpoints are restored in the location's stored zone, not in UTC.
            ClassDateEntity.DateTimeRange(
                start = ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(startDateTimeInSeconds),
                    ZoneId.of(locationTimeZoneId)
                ),
                end = ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(endDateTimeInSeconds),
                    ZoneId.of(locationTimeZoneId)
                )
            )
        },
        location = LocationModel(
            siteId = locationSiteId.toInt(),
            siteLocationId = locationSiteLocationId,
            masterLocationId = locationMasterLocationId,
            timeZone = ZoneId.of(locationTimeZoneId),
            name = locationName,
            studioName = "",
            phone = "",
            address = Address(
                country = locationCountry,
                streetLine1 = locationAddress,
                state = locationStateProvince,
                city = locationCity,
                zipCode = locationZipCode
            )
        ),
        visibility = ClassVisibility.Visible,
        bookingState = BookingState.None,
        bookingSlotData = BookingSlotData.BookingSlotDataContent(0, false),
        reservationId = "",
        contentFormat = contentFormat
    )
}
