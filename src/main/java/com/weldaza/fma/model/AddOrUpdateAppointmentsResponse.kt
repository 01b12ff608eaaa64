package com.weldaza.fma.model

import androidx.annotation.StringRes
import com.weldaza.chiseledgym.R
import java.util.Locale

class AddOrUpdateAppointmentsResponse : BaseLorreNorResponse() {
    var appointment: Appointment? = null

    /** The appointment's messages, or the response message when the appointment has none. */
    val errorString: String
        get() = appointment?.messages?.takeIf { it.isNotEmpty() }?.joinToString(" ")
            ?: message.orEmpty()

    /** The string resource that explains the failure to the user, picked from the failure text. */
    @get:StringRes
    val humanizedMessageResource: Int
        get() {
            // Locale.US keeps lowercasing independent of the device locale, so matching ignores
            // case the same everywhere.
            val text = errorString.lowercase(Locale.US)
            // The first match wins, so order matters. The late-cancel check with "no " or "not
            // allowed" must come before the plain late-cancel warning: "Late cancel not allowed"
            // gives late_cancel_no_visits.
            return when {
                "late cancel" in text && ("no " in text || "not allowed" in text) ->
                    R.string.appointment_late_cancel_no_visits
                "late cancel" in text -> R.string.appointment_late_cancel_warning_msg
                "already booked" in text || "already scheduled" in text ->
                    R.string.class_error_client_already_booked
                "payment" in text || "pricing option" in text -> R.string.appointment_no_payment
                "time" in text && ("not available" in text || "invalid" in text) ->
                    R.string.appointment_invalid_time
                else -> R.string.appointment_error_default
            }
        }
}
