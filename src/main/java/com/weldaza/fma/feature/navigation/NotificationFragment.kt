package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.weldaza.chiseledgym.R

/**
 * Notifications (More): the choice the start's prompt stores under R.string.preference_key_notification, shown and
 * changed (each later start sets util.NotificationSettings from it).
 */
class NotificationFragment : Fragment(R.layout.fragment_notifications) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val key = getString(R.string.preference_key_notification)
        ViewCompat.requireViewById<CompoundButton>(view, R.id.notificationsEnabled).run {
            // With nothing stored yet, the switch starts off.
            isChecked = settings.getBoolean(key, false)
            // The switch is set before the listener is attached, so showing the stored value never
            // writes it back. apply() saves in the background, and getBoolean sees the new value
            // at once.
            setOnCheckedChangeListener { _, enabled -> settings.edit().putBoolean(key, enabled).apply() }
        }
    }
}
