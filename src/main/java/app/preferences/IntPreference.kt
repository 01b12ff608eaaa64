package app.preferences

import android.content.SharedPreferences
import storage.OwnerIdStorage

/** An Int kept in [preferences] under [key]; the owner id store. */
class IntPreference(
    private val preferences: SharedPreferences,
    private val key: String
) : OwnerIdStorage {
    /**
     * Returns -1 when no owner id is stored.
     */
    override fun getOwnerId(): Int = preferences.getInt(key, -1)

    override fun setOwnerId(ownerId: Int) {
        // apply updates memory at once and writes to disk later.
        preferences.edit().putInt(key, ownerId).apply()
    }
}
