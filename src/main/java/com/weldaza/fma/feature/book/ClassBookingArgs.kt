/*
 * Writes and reads the class-detail arguments as five Bundle entries with fixed keys, so toBundle
 * and fromBundle must keep the same keys and types.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the class details destination (`classDetail`), under the keys that
 * BookFragmentDirections.toClassDetail writes; [isStandalone] when it is the whole of its screen.
 */
data class ClassBookingArgs(
    val classInstanceId: Long,
    val siteId: Long = 0,
    val isEnrollment: Boolean = false,
    val isModal: Boolean = false,
    val isStandalone: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putLong("classInstanceId", classInstanceId)
        putLong("siteId", siteId)
        putBoolean("isEnrollment", isEnrollment)
        putBoolean("isModal", isModal)
        putBoolean("isStandalone", isStandalone)
    }

    companion object {
        /**
         * Only the id is set; siteId stays 0 and all three flags stay false.
         */
        fun fromId(classInstanceId: Long): ClassBookingArgs = ClassBookingArgs(classInstanceId)

        /**
         * A missing key reads as the Bundle default of 0 or false, so an absent classInstanceId
         * becomes 0 without any error.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassBookingArgs = ClassBookingArgs(
            bundle.getLong("classInstanceId"),
            bundle.getLong("siteId"),
            bundle.getBoolean("isEnrollment"),
            bundle.getBoolean("isModal"),
            bundle.getBoolean("isStandalone")
        )
    }
}
