package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of [ClassDetailsActivity], as HomeDirections.toClassDetails and the class deep link write them. */
data class ClassDetailsArgs(
    val classId: Long,
    val siteId: Long = 0,
    val isEnrollment: Boolean = false
) : NavArgs {
    companion object {
        /**
         * Reads the key classInstanceId, and absent keys give 0 and false, matching the defaults.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassDetailsArgs =
            ClassDetailsArgs(bundle.getLong("classInstanceId"), bundle.getLong("siteId"), bundle.getBoolean("isEnrollment"))
    }
}
