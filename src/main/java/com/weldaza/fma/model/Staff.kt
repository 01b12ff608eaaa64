package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** A staff member (instructor or provider). */
@Parcelize
class Staff(
    var id: Long? = null,
    var name: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var imageUrl: String? = null,
    var bio: String? = null,
    var male: Boolean? = null
) : Serializable, Parcelable
