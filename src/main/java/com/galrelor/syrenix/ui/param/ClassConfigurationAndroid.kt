package com.galrelor.syrenix.ui.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class parameter of the spot selection screen.
 *
 * @param classId id of the class to pick a spot in
 * @param isClassFull whether the class has no free spot left
 * @param isWaitlistAvailable whether the user can join the class waitlist
 */
@Parcelize
data class ClassConfigurationAndroid(
    val classId: String,
    val isClassFull: Boolean,
    val isWaitlistAvailable: Boolean
) : Parcelable
