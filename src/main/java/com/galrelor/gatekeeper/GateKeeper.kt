package com.galrelor.gatekeeper

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.weldaza.fma.core.functional.SingleLiveEvent

/**
 * Asks the user for runtime permissions.
 */
object GateKeeper {

    /**
     * Only results with this code are handled, so other requests made by the same fragment pass
     * through untouched.
     */
    private const val PERMISSION_REQUEST_CODE = 0x6b

    /**
     * Weak keys let an entry go once its fragment is collected; a recreated fragment is a new key
     * with a fresh event.
     */
    private val resultEvents = java.util.WeakHashMap<Fragment, SingleLiveEvent<PermissionResult>>()

    /** The answer to each permission [fragment] asked for, once. */
    fun results(fragment: Fragment): LiveData<PermissionResult> = events(fragment)

    private fun events(fragment: Fragment) = resultEvents.getOrPut(fragment) { SingleLiveEvent() }

    /**
     * Requests each permission of [permissions] (permission to rationale text) for [fragment].
     * When the system says a rationale should be shown, the rationale is shown first and the
     * request follows once the user dismisses it.
     */
    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, vararg permissions: Pair<String, String>) {
        val pending = mutableListOf<String>()
        val rationales = mutableListOf<String>()
        permissions.forEach { (permission, rationale) ->
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                // Permissions already granted are reported at once and never reach the system
                // dialog.
                events(fragment).value = PermissionResult(permission, PermissionStatus.Granted(permission))
            } else {
                pending += permission
                if (fragment.shouldShowRequestPermissionRationale(permission)) rationales += rationale
            }
        }
        // Everything was granted, so there is nothing to ask.
        if (pending.isEmpty()) return
        if (rationales.isNotEmpty()) {
            // One dialog holds all rationales, separated by blank lines. Only OK sends the
            // request, so cancelling the dialog asks for nothing.
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(rationales.joinToString("\n\n"))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    fragment.requestPermissions(pending.toTypedArray(), PERMISSION_REQUEST_CODE)
                }
                .show()
        } else {
            fragment.requestPermissions(pending.toTypedArray(), PERMISSION_REQUEST_CODE)
        }
    }

    /** Hands on the system's answer, which [fragment], the one that asked, receives in onRequestPermissionsResult. */
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != PERMISSION_REQUEST_CODE) return
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            events(fragment).value = PermissionResult(
                permission,
                if (granted) PermissionStatus.Granted(permission) else PermissionStatus.Denied(permission)
            )
        }
    }
}
