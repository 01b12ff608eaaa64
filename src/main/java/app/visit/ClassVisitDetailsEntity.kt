/*
 * Parcelable snapshot of one class visit: ids, sign-in and waitlist state, review stats,
 * cancellability and content format.
 */
package app.visit

import android.os.Parcelable
import com.galrelor.syrenix.domain.Reservation2
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * spotReservation is a mutable RawValue defaulting to null, so Parcelize writes it with
 * Parcel.writeValue and its runtime type must be parcel-writable.
 */
@Parcelize
data class ClassVisitDetailsEntity(
    val classId: Long,
    val classInstanceId: Long,
    val signedIn: Boolean,
    val substituteStaff: Boolean,
    val waitlisting: WaitlistState,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val cancellabilityStatus: CancellabilityStatus,
    val contentFormatEntity: ContentFormat,
    var spotReservation: @RawValue Reservation2? = null
) : Parcelable
