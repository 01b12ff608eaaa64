package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A client's visit: a booked class or appointment. */
@Parcelize
data class Visit(
    var id: Long = 0,
    var appointmentID: Int? = null,
    var name: String? = null,
    var signedIn: Boolean? = null,
    var location: Location? = null
) : Parcelable
