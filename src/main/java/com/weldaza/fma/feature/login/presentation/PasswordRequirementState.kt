package com.weldaza.fma.feature.login.presentation

/** How a password requirement is shown: not yet checked, failed, or met. */
enum class PasswordRequirementState {
    PRE_ERROR,
    ERROR,
    VALID
}
