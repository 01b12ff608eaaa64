/*
 * Shows a fixed generic error message in a Material alert dialog with a single OK button, themed
 * by wrapping the host context in the app style.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.chiseledgym.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class GenericErrorDialog(private val listener: DialogInterface.OnClickListener? = null) :
    DialogFragment(), TraceFieldInterface {

    /**
     * The listener passed to the constructor is attached to OK; when it is null, OK simply
     * dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        )
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, listener)
            .create()
    }
    /**
     * onStart and onStop only delegate to super and add no behaviour of their own.
     */
    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

}
