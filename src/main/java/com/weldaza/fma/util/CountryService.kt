/*
 * Builds and shows the launcher's alert dialogs for the given activity, each from a fresh builder
 * that cannot be cancelled, so the user can close a dialog only through a button. Every button
 * sends its click to the caller's listener, which tells the buttons apart by the which value.
 * showDontShowAgain instead stores the user's opt-out in the "FMAPref" preferences and calls
 * onDone on each path.
 */
package com.weldaza.fma.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.weldaza.chiseledgym.R

/**
 * Shows the launcher's dialogs: notification permission, retry, sign-in error, location services,
 * update required, network error and "don't show again".
 */
class CountryService(private val activity: Activity) {

    /** The buttons of a sign-in error dialog: positive, negative and neutral labels. */
    data class SignInButtons(val positive: String, val negative: String?, val neutral: String?)

    companion object {
        fun createSignInButtons(positive: String, negative: String?, neutral: String?) =
            SignInButtons(positive, negative, neutral)
    }

    /**
     * setCancelable(false) blocks the back key and taps outside the dialog, so each dialog needs
     * at least one button; every show method sets a positive one.
     */
    private fun builder() = AlertDialog.Builder(activity).setCancelable(false)

    fun showNotificationPermission(listener: DialogInterface.OnClickListener) {
        builder().setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_message)
            .setPositiveButton(R.string.allow, listener)
            .setNegativeButton(R.string.not_now, listener)
            .show()
    }

    fun showRetryDialog(listener: DialogInterface.OnClickListener) {
        builder().setTitle(R.string.sorry)
            .setMessage(R.string.generic_error_message_header)
            .setPositiveButton(R.string.retry, listener)
            .show()
    }

    fun showSignInError(
        title: String,
        message: String,
        buttons: SignInButtons,
        listener: DialogInterface.OnClickListener
    ) {
        // The positive button is always present, and the others are added only when their label is
        // non-null. E.g. buttons with a null negative label and a neutral label "Help" give a
        // two-button dialog.
        val dialog = builder().setTitle(title).setMessage(message)
            .setPositiveButton(buttons.positive, listener)
        buttons.negative?.let { dialog.setNegativeButton(it, listener) }
        buttons.neutral?.let { dialog.setNeutralButton(it, listener) }
        dialog.show()
    }

    fun showLocationDialog(listener: DialogInterface.OnClickListener) {
        builder().setTitle(R.string.location_services_title)
            .setMessage(R.string.location_services_message)
            .setPositiveButton(R.string.update, listener)
            .setNegativeButton(R.string.not_now, listener)
            .show()
    }

    fun showUpdateRequired(listener: DialogInterface.OnClickListener) {
        builder().setTitle(R.string.update_required_title)
            .setMessage(R.string.update_required_message)
            .setPositiveButton(R.string.update, listener)
            .show()
    }

    fun showNetworkError(listener: DialogInterface.OnClickListener) {
        builder().setTitle(R.string.generic_error_message_network_unavailable_header)
            .setMessage(R.string.generic_error_message_network_unavailable)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    /**
     * Shows [message] unless the user chose "don't show again" for [preferenceKey];
     * [onDone] runs when the dialog is closed or not shown.
     */
    fun showDontShowAgain(@StringRes title: Int, @StringRes message: Int, preferenceKey: String, onDone: () -> Unit) {
        // Reads the private "FMAPref" file; the key defaults to false, so the dialog keeps showing
        // until the user opts out.
        val prefs = activity.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        if (prefs.getBoolean(preferenceKey, false)) {
            // After an opt-out, onDone runs at once, so callers continue the same way whether or
            // not the dialog appears.
            onDone()
            return
        }
        builder().setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDone() }
            .setNegativeButton(R.string.dont_show_again) { _, _ ->
                prefs.edit().putBoolean(preferenceKey, true).apply()
                onDone()
            }
            .show()
    }
}
