package com.galrelor.gatekeeper

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Asks the user for runtime permissions.
 */
object GateKeeper {

    private const val PERMISSION_REQUEST_CODE = 0x6b

    /**
     * Requests each permission of [permissions] (permission to rationale text) for [fragment].
     * When the system says a rationale should be shown, the rationale is shown first and the
     * request follows once the user dismisses it.
     */
    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, vararg permissions: Pair<String, String>) {
        permissions.forEach { (permission, rationale) ->
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        fragment.requestPermissions(arrayOf(permission), PERMISSION_REQUEST_CODE)
                    }
                    .show()
            } else {
                fragment.requestPermissions(arrayOf(permission), PERMISSION_REQUEST_CODE)
            }
        }
    }
}
