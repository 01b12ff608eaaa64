package app.mapper

import dto.AppointmentDto
import app.visit.AppointmentDetailsEntity
import app.visit.CancellabilityStatus

fun AppointmentDto.toBooking(): AppointmentDetailsEntity = AppointmentDetailsEntity(
    staffId = appointmentTypeId,
    servicePriceId = visitDataId ?: 0L,
    cancellabilityStatus = when {
        isAllowed -> CancellabilityStatus.AllowedStatus
        isRestricted -> CancellabilityStatus.RestrictedStatus
        isDenied -> CancellabilityStatus.DeniedStatus
        else -> CancellabilityStatus.AllowedStatus
    },
    cancellationMessage = notes ?: "",
)
