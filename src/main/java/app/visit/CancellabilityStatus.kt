/*
 * Three parcelable singleton states, so code can branch exhaustively on them with when and no else
 * branch.
 */
package app.visit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class CancellabilityStatus : Parcelable {
    @Parcelize
    object AllowedStatus : CancellabilityStatus()
    @Parcelize
    object RestrictedStatus : CancellabilityStatus()
    @Parcelize
    object DeniedStatus : CancellabilityStatus()
}
