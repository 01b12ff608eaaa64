/*
 * Carries the dialog's message through navigation in a Bundle under the key "message". toBundle
 * writes the message and fromBundle reads it back.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of [InfoDialogFragment]: the message to show. */
data class InfoDialogFragmentArgs(
    val message: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString(KEY_MESSAGE, message)
        return result
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogFragmentArgs {
            bundle.classLoader = InfoDialogFragmentArgs::class.java.classLoader
            // A missing or null message throws IllegalArgumentException, because the argument has
            // no default.
            val message = bundle.getString(KEY_MESSAGE)
                ?: throw IllegalArgumentException("Required argument \"$KEY_MESSAGE\" is missing and does not have an android:defaultValue")
            return InfoDialogFragmentArgs(message)
        }
    }
}
