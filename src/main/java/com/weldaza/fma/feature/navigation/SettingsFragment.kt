/*
 * Settings screen. The resend button asks SettingsViewModel for a new verification link, and each
 * address the view model reports is shown in a CheckYourEmailDialog.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.authentication.CheckYourEmailDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Settings (More): what SettingsViewModel offers, a new verification e-mail, confirmed by CheckYourEmailDialog. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val viewModel: SettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.settingsResendVerification).setOnClickListener {
            viewModel.requestNewVerificationLink()
        }
        // LiveData hands its last value to each new observer. So after the view is recreated, the
        // dialog can show again for the same address.
        viewModel.verificationSentTo.observe(viewLifecycleOwner) { email ->
            CheckYourEmailDialog.newInstance(email).show(childFragmentManager, CHECK_YOUR_EMAIL_TAG)
        }
    }

    companion object {
        const val CHECK_YOUR_EMAIL_TAG = "SettingsFragment.CheckYourEmailDialog"
    }
}
