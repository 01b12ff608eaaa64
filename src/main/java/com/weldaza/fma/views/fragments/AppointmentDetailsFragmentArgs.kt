package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the appointment details destination, under the keys that
 * HomeDirections.toAppointmentDetails writes; [isStandalone] when it is the whole of its screen.
 */
data class AppointmentDetailsFragmentArgs(
    val appointmentVisitId: Long,
    val siteId: Long = 0,
    val isStandalone: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        // These keys must match the ones fromBundle reads and HomeDirections.toAppointmentDetails
        // writes; renaming one side breaks the other.
        putLong("appointmentVisitId", appointmentVisitId)
        putLong("siteId", siteId)
        putBoolean("isStandalone", isStandalone)
    }

    companion object {
        fun fromId(appointmentVisitId: Long): AppointmentDetailsFragmentArgs =
            AppointmentDetailsFragmentArgs(appointmentVisitId)

        /**
         * A missing key reads as 0 or false, the same as the constructor's defaults.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentDetailsFragmentArgs = AppointmentDetailsFragmentArgs(
            bundle.getLong("appointmentVisitId"),
            bundle.getLong("siteId"),
            bundle.getBoolean("isStandalone")
        )
    }
}
