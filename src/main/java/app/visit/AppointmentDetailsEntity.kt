/*
 * Parcelable appointment details that can travel in Android Bundles or Intents with their
 * cancellability status.
 */
package app.visit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AppointmentDetailsEntity(
    val appointmentTypeId: Int,
    val visitDataId: Long,
    val cancellabilityStatus: CancellabilityStatus,
    val notes: String
) : Parcelable
