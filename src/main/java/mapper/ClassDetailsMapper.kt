package mapper

import app.visit.BookingSlotData
import app.visit.ClassEntity
import app.visit.ClassPaymentStatus

/** Builds the class shown on the details screen from the loaded class and the client's payment status. */
object ClassDetailsMapper {
    // A class the client can't pay for is booked (or waitlisted) with a purchase
    fun map(classEntity: ClassEntity, paymentStatus: ClassPaymentStatus): ClassEntity = when {
        // A class that needs no purchase keeps its slot. Slot states other than Bookable and
        // Waitlistable are never replaced.
        !paymentStatus.purchaseRequired -> classEntity
        classEntity.bookingSlotData is BookingSlotData.Bookable -> classEntity.copy(bookingSlotData = BookingSlotData.PurchaseRequired)
        classEntity.bookingSlotData is BookingSlotData.Waitlistable -> classEntity.copy(bookingSlotData = BookingSlotData.PurchaseOption)
        else -> classEntity
    }
}
