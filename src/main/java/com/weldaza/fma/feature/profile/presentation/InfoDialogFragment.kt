/*
 * Shows a one-button alert whose message text comes from the navigation arguments, themed by
 * wrapping the host context in the app style.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.weldaza.chiseledgym.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class InfoDialogFragment : DialogFragment(), TraceFieldInterface {

    /**
     * The delegate reads the fragment's arguments bundle on first access, so it is only safe to
     * use once arguments have been set, as they are by the time onCreateDialog runs.
     */
    private val navArgs: InfoDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        )
            .setMessage(navArgs.message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
    /**
     * Both lifecycle overrides only delegate to super.
     */
    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

}
