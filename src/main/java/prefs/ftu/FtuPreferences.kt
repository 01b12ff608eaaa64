package prefs.ftu

import android.content.SharedPreferences
import app.toggle.ToggleStore
import prefs.delegate.PreferenceDelegate

class FtuPreferences(
    sharedPreferences: SharedPreferences,
    preferenceFactory: PreferenceDelegate.Factory = PreferenceDelegate.DefaultFactory
) : ToggleStore {

    private var isScheduleFtuShown by preferenceFactory.createBoolean(
        sharedPreferences,
        key = "isScheduleFtuShown",
        default = false
    )

    private var isProfileFtuShown by preferenceFactory.createBoolean(
        sharedPreferences,
        key = "isProfileFtuShown",
        default = false
    )

    override var isEnabled: Boolean
        get() = isScheduleFtuShown
        set(value) { isScheduleFtuShown = value }

    companion object
}
