package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of [AppointmentDetailsActivity], as HomeDirections.toAppointmentDetails and the appointment deep link write them. */
data class AppointmentDetailsArgs(
    val appointmentId: Long,
    val siteId: Long = 0
) : NavArgs {
    companion object {
        /**
         * Reads the key appointmentVisitId, and absent keys give 0, the same as the siteId
         * default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentDetailsArgs =
            AppointmentDetailsArgs(bundle.getLong("appointmentVisitId"), bundle.getLong("siteId"))
    }
}
