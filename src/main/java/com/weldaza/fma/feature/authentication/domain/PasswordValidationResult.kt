package com.weldaza.fma.feature.authentication.domain

/** A password rule that a password breaks. */
sealed class PasswordValidationResult {
    /**
     * PasswordValidator reports the last four in this order. PasswordRequired is reported alone,
     * for a null or empty password.
     */
    object PasswordRequired : PasswordValidationResult()
    object PasswordLength : PasswordValidationResult()
    object PasswordUppercase : PasswordValidationResult()
    object PasswordLowercase : PasswordValidationResult()
    object PasswordNumberOrSpecialChar : PasswordValidationResult()

    /** A rule reported by the server, with its message. */
    data class PasswordInvalid(val message: String) : PasswordValidationResult()
}
