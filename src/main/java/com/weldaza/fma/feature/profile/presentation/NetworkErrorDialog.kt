/*
 * Shows an error alert whose text depends on whether the device reports network access, with OK
 * and, optionally, a retry button. The connectivity check runs once, when the dialog is built, so
 * the text does not change while the dialog is showing.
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
import app.lorrenor.client.ConnectivityChecker

@Instrumented
class NetworkErrorDialog(
    private val listener: DialogInterface.OnClickListener? = null,
    private val withRetry: Boolean = false
) : DialogFragment(), TraceFieldInterface {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The network-unavailable text is chosen only when the checker finds no network; otherwise
        // the generic message is used.
        val message = if (!ConnectivityChecker.isNetworkAvailable(context)) {
            R.string.generic_error_message_network_unavailable
        } else {
            R.string.generic_error_message
        }
        val builder = MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        )
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
        // Both buttons share one listener, so it has to tell them apart by the which argument:
        // BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for retry.
        if (withRetry) {
            builder.setNegativeButton(R.string.retry, listener)
        }
        return builder.create()
    }
    /**
     * The lifecycle overrides only delegate to super.
     */
    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

}
