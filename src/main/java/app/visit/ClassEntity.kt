package app.visit

import visit.ClassVisibility

data class ClassEntity(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val capacity: Int,
    val dateTime: ClassDateEntity,
    val location: LocationModel,
    val visibility: ClassVisibility,
    val bookingState: BookingState,
    val bookingSlotData: BookingSlotData,
    val reservationId: String,
    val contentFormat: ContentFormat
)
