package com.weldaza.fma.util

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/** A spinner in a dialog that can't be cancelled, shown while work runs. */
class ProgressDialogHelper(context: Context) {
    /**
     * Built once here, so show and dismiss act on the same dialog instance.
     */
    private val dialog = AlertDialog.Builder(context)
        .setView(ProgressBar(context))
        .setCancelable(false)
        .create()

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
