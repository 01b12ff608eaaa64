package com.galrelor.gatekeeper

/**
 * The answer to a request for [permission].
 */
data class PermissionResult(
    val permission: String,
    val status: PermissionStatus
)
