/*
 * Keeps one on/off flag under a single key in the "FMAPref" preferences. Reads default to false,
 * so a flag that was reset and one that was never set both read as off.
 */
package com.weldaza.fma.util

import android.content.Context

/** Whether the user accepted push notifications, kept in the "FMAPref" preferences. */
object NotificationSettings {
    private const val KEY = "NotificationSettings.ENABLED"

    fun setEnabled(context: Context, enabled: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // isEnabled call right after this already sees the new value.
        prefs(context).edit().putBoolean(KEY, enabled).apply()
    }

    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY, false)

    fun reset(context: Context) {
        prefs(context).edit().remove(KEY).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
}
