package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Who teaches a booking: nobody known, the scheduled staff member, or a substitute. */
sealed class BookingState : Parcelable {
    @Parcelize
    object None : BookingState()

    @Parcelize
    data class ClassBooking(val staff: StaffModel) : BookingState()

    /**
     * Both staffed cases carry a StaffModel; only the subtype tells a substitute from the
     * scheduled staff.
     */
    @Parcelize
    data class SubstituteBooking(val staff: StaffModel) : BookingState()
}
