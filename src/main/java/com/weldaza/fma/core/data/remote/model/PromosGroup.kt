package com.weldaza.fma.core.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A group of promotions shown on the What's hot screen. */
@Parcelize
data class PromosGroup(
    val id: Long?,
    val name: String?,
    val sortOrder: Int?
) : Parcelable
