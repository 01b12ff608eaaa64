/*
 * Shows an email address read from fragment arguments in a dialog, and calls an optional callback
 * once the dialog closes through the confirm button or through cancel. Instances come from
 * newInstance, which puts the address into the arguments that onViewCreated reads.
 */
package com.weldaza.fma.feature.authentication

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.weldaza.chiseledgym.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import databinding.DialogCheckYourEmailBinding

@Instrumented
class CheckYourEmailDialog : DialogFragment(R.layout.dialog_check_your_email), TraceFieldInterface {

  /**
   * This is not stored in the arguments, so a dialog restored by the framework has it null until
   * it is set again.
   */
  var dismissCallback: (() -> Unit)? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = DialogCheckYourEmailBinding.bind(view)
    // If the arguments or the key are missing, this shows nothing.
    binding.email.text = arguments?.getString(ARG_EMAIL_ADDRESS)
    binding.confirmButton.setOnClickListener {
      onConfirmClicked(it)
    }
  }

  private fun onConfirmClicked(view: View) {
    // dismiss() does not trigger onCancel, so the callback runs only once here.
    dismiss()
    dismissCallback?.invoke()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    dismissCallback?.invoke()
  }

  companion object {
    private const val ARG_EMAIL_ADDRESS = "email_key"

    /**
     * @param email Email address to display in the notification.
     */
    fun newInstance(email: String): CheckYourEmailDialog {
      val args = Bundle().apply { putString(ARG_EMAIL_ADDRESS, email) }
      return CheckYourEmailDialog().apply { arguments = args }
    }
  }

  // Tracing hook required by TraceFieldInterface.
  override fun _nr_setTrace(trace: Trace?) {}

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }
}
