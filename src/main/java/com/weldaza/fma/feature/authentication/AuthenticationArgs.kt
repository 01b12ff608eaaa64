/*
 * Stores the start mode in a Bundle as a Serializable under "launchMode". A missing or null entry
 * reads back as LOGIN, the same default the constructor has.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of [AuthenticationActivity]: which step the sign-in flow starts at. */
data class AuthenticationArgs(
    val startMode: AuthenticationActivity.StartMode = AuthenticationActivity.StartMode.LOGIN
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("launchMode", startMode) }

    companion object {
        /**
         * JvmStatic makes fromBundle a static method on the class, as Java callers and reflective
         * lookups need.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationArgs =
            AuthenticationArgs(
                (bundle.getSerializable("launchMode") as AuthenticationActivity.StartMode?)
                    ?: AuthenticationActivity.StartMode.LOGIN
            )
    }
}
