/*
 * Stores the refresh interval as a Long in SharedPreferences and exposes it as a Flow. The Flow
 * emits the current value, then a new value each time this key changes.
 */
package app.preferences

import android.content.SharedPreferences
import app.timer.RefreshTimer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** A Long kept in [preferences] under [key] (0 when unset); the gym id store. */
class LongPreference(
    private val preferences: SharedPreferences,
    private val key: String
) : RefreshTimer {
    override fun setRefreshInterval(timeInMilliseconds: Long) {
        // apply() writes asynchronously, but the change listener below still sees this key change.
        preferences.edit().putLong(key, timeInMilliseconds).apply()
    }

    override fun getRefreshInterval(): Long = preferences.getLong(key, 0L)

    override fun observeRefreshInterval(): Flow<Long> = callbackFlow {
        // Other keys in the same preferences file are ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(getRefreshInterval())
        }
        // The current value is emitted before registering, so a collector gets a value even if the
        // key never changes.
        trySend(getRefreshInterval())
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // The listener is removed once the flow's collector stops.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
