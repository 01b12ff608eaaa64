package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** A bookable session (appointment) type. Default time length is in minutes. */
@Parcelize
class SessionType(
    var id: Int? = null,
    var programID: Int? = null,
    var name: String? = null,
    var programName: String? = null,
    var description: String? = null,
    var defaultTimeLength: Int? = null
) : Serializable, Parcelable
