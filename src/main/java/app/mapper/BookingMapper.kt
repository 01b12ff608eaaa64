/*
 * Maps an appointment DTO to booking details, defaulting a null visitDataId to 0 and null notes to
 * empty text.
 */
package app.mapper

import dto.AppointmentDto
import app.visit.AppointmentDetailsEntity
import app.visit.CancellabilityStatus

fun AppointmentDto.toBooking(): AppointmentDetailsEntity = AppointmentDetailsEntity(
    appointmentTypeId = appointmentTypeId,
    visitDataId = visitDataId ?: 0L,
    cancellabilityStatus = when {
        // The flags are checked in order (allowed, restricted, denied), and when none is set the
        // result falls back to Allowed.
        isAllowed -> CancellabilityStatus.AllowedStatus
        isRestricted -> CancellabilityStatus.RestrictedStatus
        isDenied -> CancellabilityStatus.DeniedStatus
        else -> CancellabilityStatus.AllowedStatus
    },
    notes = notes ?: "",
)
