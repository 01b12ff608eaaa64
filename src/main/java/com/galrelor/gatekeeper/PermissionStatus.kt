package com.galrelor.gatekeeper

/**
 * Outcome of a runtime permission request.
 */
sealed class PermissionStatus {
    /**
     * Both outcomes carry the permission, so callers can read it without matching on the type.
     */
    abstract val permission: String

    data class Granted(override val permission: String) : PermissionStatus()

    data class Denied(override val permission: String) : PermissionStatus()
}
