/*
 * Sealed parcelable union of a class booking or an appointment booking, so a when over BookingItem
 * covers both cases without an else branch.
 */
package app.visit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class BookingItem : Parcelable {
    @Parcelize
    data class ClassBooking(
        val classDetails: ClassVisitDetailsEntity
    ) : BookingItem() {
        /**
         * Replaces the generated data class prefix with the shorter label "Class"; equality and
         * hashing are unchanged.
         */
        override fun toString(): String {
            return "Class(classDetails=$classDetails)"
        }
    }

    @Parcelize
    data class AppointmentBooking(
        val appointmentDetails: AppointmentDetailsEntity
    ) : BookingItem() {
        override fun toString(): String {
            return "Appointment(appointmentDetails=$appointmentDetails)"
        }
    }
}
