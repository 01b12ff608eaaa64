/*
 * Builds the dialog texts from resource ids in the arguments. Retry opens galriRelFragment again
 * with the saved retryArgs and pops the old entry inclusive, so only one copy stays on the stack.
 * Cancel pops back past galriRelFragment, the dialog included.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.weldaza.chiseledgym.R

/** A failed third-party sign-in: retry it with the same arguments, or go back to sign in. */
class GalriRelErrorDialogFragment : DialogFragment() {

    /**
     * The retryArgs are the failed screen's own arguments, so a retry repeats the same provider
     * and title.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("dialogTitle"))
            .setMessage(args.getInt("dialogMessage"))
            .setPositiveButton(R.string.retry) { _, _ ->
                findNavController().navigate(
                    R.id.galriRelFragment,
                    args.getBundle("retryArgs"),
                    NavOptions.Builder().setPopUpTo(R.id.galriRelFragment, true).build()
                )
            }
            .setNegativeButton(R.string.cancel_button) { _, _ ->
                findNavController().popBackStack(R.id.galriRelFragment, true)
            }
            .create()
    }
}
