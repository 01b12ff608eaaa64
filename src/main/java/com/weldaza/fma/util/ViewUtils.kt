package com.weldaza.fma.util

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldaza.chiseledgym.R

/** Dialogs the screens share. */
object ViewUtils {

    /**
     * The dialog that tells the user a checkout went through, with [message] or the default text. A dialog
     * still shown under [tag] is dismissed first, so only one is shown.
     */
    @JvmStatic
    fun setupCheckoutSucceededDialog(fragmentManager: FragmentManager, tag: String, message: String?): DialogFragment {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        // The message goes in arguments so it survives the fragment being recreated; a null
        // message shows the default text.
        return CheckoutSucceededDialog().apply { arguments = Bundle().apply { putString(MESSAGE, message) } }
    }

    /** The checkout-succeeded dialog. */
    class CheckoutSucceededDialog : DialogFragment() {
        /**
         * Built from arguments each time, so a recreated dialog shows the same message.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.checkout_succeeded_title)
                .setMessage(arguments?.getString(MESSAGE) ?: getString(R.string.checkout_succeeded_message))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    private const val MESSAGE = "message"
}
