package app.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The state of a legacy account read in the first migration step. */
@Parcelize
data class GetLastKnownVideoState(
    val online: Boolean,
    val confirmed: Boolean,
    val locked: Boolean,
    val inactive: Boolean,
    val message: String?
) : Parcelable
