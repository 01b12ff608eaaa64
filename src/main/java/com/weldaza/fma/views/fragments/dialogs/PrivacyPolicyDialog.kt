/*
 * Shows a bottom sheet that offers to open the privacy policy in an external viewer or to close
 * it, and either button dismisses the sheet. Every dismissal ends in onDismiss, which calls
 * ScreenUtils.handlePrivacyPolicyDismissed when the fragment still has a context. The sheet
 * ignores taps outside it and leaves the window behind it undimmed.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.view.extendTouchableAreaAtLeast
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.util.ButtonHelper
import com.weldaza.fma.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.PrivacyPolicyDialogBinding
import theming.getTintedDrawable
import theming.resolveColorAttribute

class PrivacyPolicyDialog : BottomSheetDialogFragment() {
    init {
        SystemClock.elapsedRealtime()
    }

    /**
     * The view button's click handler starts an ACTION_VIEW intent for the policy address only
     * while the fragment is attached. It calls dismiss in either case, so the sheet closes even
     * without a context.
     */
    private val openPrivacyPolicy: (View) -> Unit = {
        val context = this.context
        if (context != null) {
            val httpsProtocol = "https"
            val privacyPolicyPathAndQuery = "company.example/legal/privacy-policy"
            val url = Uri.parse("$httpsProtocol://$privacyPolicyPathAndQuery")
            val intent = Intent(Intent.ACTION_VIEW, url)
            context.startActivity(intent)
        }
        this@PrivacyPolicyDialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PrivacyPolicyDialogBinding.inflate(inflater, container, false)
        // Outside taps no longer dismiss the sheet. Each setting is skipped when there is no
        // dialog or window yet.
        this.dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(false)
        }
        this.dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // The success colour is resolved through the binding root's context, which is available
        // before the fragment's view is returned.
        ButtonHelper.setButtonBackgroundColor(binding.viewButton, ContextCompat.getColor(binding.root.context, R.color.successAction))
        binding.viewButton.setOnClickListener(this.openPrivacyPolicy)

        val closeButton = binding.closeButton
        // Widens the close button's hit area to at least min_touch_area; the pixel size is cut to
        // an Int, so 47.6 becomes 47.
        closeButton.extendTouchableAreaAtLeast(closeButton.resources.getDimension(R.dimen.min_touch_area).toInt())
        // Tints the close icon with the theme's secondary text colour rather than the drawable's
        // own colour.
        closeButton.setImageDrawable(closeButton.context.getTintedDrawable(closeButton.context.resolveColorAttribute(R.attr.secondaryTextColor), R.drawable.ic_close_white_24dp))
        // Closing here passes through onDismiss below, like the view button does.
        closeButton.onDebounceClickDo {
            this@PrivacyPolicyDialog.dismiss()
        }
        SystemClock.elapsedRealtime()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Returns without notifying ScreenUtils when the fragment has already been detached.
        val context = this.context?:return
        ScreenUtils.handlePrivacyPolicyDismissed(context)
    }
}
