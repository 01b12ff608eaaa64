package com.weldaza.fma.util

import android.content.Context

/** Screen-level state kept in the "FMAPref" preferences: whether the privacy policy prompt was dismissed. */
object ScreenUtils {
    /**
     * The key is prefixed with the class name so it cannot clash in the shared FMAPref file.
     */
    private const val PRIVACY_POLICY_DISMISSED = "ScreenUtils.PRIVACY_POLICY_DISMISSED"

    fun handlePrivacyPolicyDismissed(context: Context) {
        prefs(context).edit().putBoolean(PRIVACY_POLICY_DISMISSED, true).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
}
