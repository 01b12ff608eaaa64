/*
 * Keeps first-time-use flags in SharedPreferences through delegated properties built by a
 * PreferenceDelegate factory, and exposes one flag as the ToggleStore switch.
 */
package prefs.ftu

import android.content.SharedPreferences
import app.toggle.ToggleStore
import prefs.delegate.PreferenceDelegate

class FtuPreferences(
    sharedPreferences: SharedPreferences,
    preferenceFactory: PreferenceDelegate.Factory = PreferenceDelegate.DefaultFactory
) : ToggleStore {

    private var isScheduleFtuShown by preferenceFactory.create(
        sharedPreferences,
        key = "isScheduleFtuShown",
        defaultValue = false
    )

    private var isProfileFtuShown by preferenceFactory.create(
        sharedPreferences,
        key = "isProfileFtuShown",
        defaultValue = false
    )

    /**
     * Reads and writes only the isScheduleFtuShown key, so a fresh store reports false until it is
     * set.
     */
    override var isEnabled: Boolean
        get() = isScheduleFtuShown
        set(value) { isScheduleFtuShown = value }

    companion object
}
