package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.weldaza.chiseledgym.R
import com.weldaza.fma.util.NotificationSettings

/** Notifications (More): the choice the start's prompt stores in NotificationSettings, shown and changed. */
class NotificationFragment : Fragment(R.layout.fragment_notifications) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<CompoundButton>(view, R.id.notificationsEnabled).run {
            isChecked = NotificationSettings.isEnabled(context)
            setOnCheckedChangeListener { _, enabled -> NotificationSettings.setEnabled(context, enabled) }
        }
    }
}
