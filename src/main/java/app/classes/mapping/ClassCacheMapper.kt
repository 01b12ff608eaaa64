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

fun ClassEntity.toCacheModel(): BookedClassDialogArgument {
    return BookedClassDialogArgument(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        startDateTimeInSeconds = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            is ClassDateEntity.DateTimeRange -> dateTime.startDateTime.toEpochSecond()
        },
        endDateTimeInSeconds = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            is ClassDateEntity.DateTimeRange -> dateTime.endDateTime.toEpochSecond()
        },
        locationSiteId = location.siteId.toString(),
        locationSiteLocationId = location.siteLocationId,
        locationMasterLocationId = location.masterLocationId,
        locationTimeZoneId = location.timeZoneId.toString(),
        locationName = location.name,
        locationCity = location.address.city,
        locationStateProvince = location.address.stateProvince,
        locationZipCode = location.address.zipCode,
        locationCountry = location.address.country,
        locationAddress = location.address.address,
        contentFormat = contentFormat
    )
}

fun BookedClassDialogArgument.fromCacheModel(): ClassEntity {
    return ClassEntity(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        capacity = 0,
        dateTime = if (startDateTimeInSeconds == endDateTimeInSeconds) {
            ClassDateEntity.DateOnlyTime(
                ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(startDateTimeInSeconds),
                    ZoneOffset.UTC
                ).toLocalDate()
            )
        } else {
            ClassDateEntity.DateTimeRange(
                startDateTime = ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(startDateTimeInSeconds),
                    ZoneId.of(locationTimeZoneId)
                ),
                endDateTime = ZonedDateTime.ofInstant(
                    Instant.ofEpochSecond(endDateTimeInSeconds),
                    ZoneId.of(locationTimeZoneId)
                )
            )
        },
        location = LocationModel(
            siteId = locationSiteId.toInt(),
            siteLocationId = locationSiteLocationId,
            masterLocationId = locationMasterLocationId,
            timeZoneId = ZoneId.of(locationTimeZoneId),
            name = locationName,
            addressLine = "",
            phoneNumber = "",
            address = Address(
                country = locationCountry,
                address = locationAddress,
                stateProvince = locationStateProvince,
                city = locationCity,
                zipCode = locationZipCode
            )
        ),
        visibility = ClassVisibility.Visible,
        bookingState = BookingState.NotBooked,
        bookingSlotData = BookingSlotData.BookingSlotDataContent(0, false),
        reservationId = "",
        contentFormat = contentFormat
    )
}
