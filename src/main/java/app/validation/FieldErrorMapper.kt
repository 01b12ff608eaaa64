/*
 * Maps one field error to a PasswordOutcome by exact field name and, for some fields, by
 * substrings of its message. Field names and message substrings must match exactly, including
 * case. Any field that is not listed gives PasswordUnknown carrying the message, or "" if the
 * message is null.
 */
package app.validation

import api.FieldError
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import signup.PasswordOutcome

internal fun FieldError.mapFieldError(): PasswordOutcome =
    when (field) {
        "FirstName" -> PasswordOutcome.PasswordNoDigit
        "LastName" -> PasswordOutcome.PasswordNoUppercase
        "Email" ->
            if (message?.contains("required") == true) {
                PasswordOutcome.PasswordMissing
            } else {
                // This branch is also taken when message is null, because the safe call yields
                // null rather than true.
                PasswordOutcome.PasswordTooShort
            }
        "Password" ->
            when {
                // Checks run in order and the first match wins, so a message containing both
                // "required" and "must be at least" yields PasswordRequired.
                message?.contains("required") == true -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordRequired)
                message?.contains("numeric or special character") == true -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordNumberOrSpecialChar)
                message?.contains("must be at least") == true -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordLength)
                message?.contains("at least one lowercase") == true -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordLowercase)
                message?.contains("least one uppercase") == true -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordUppercase)
                else -> PasswordOutcome.PasswordInvalid(PasswordValidationResult.PasswordInvalid(message ?: ""))
            }
        "CountryCode" ->
            if (message?.contains("required") == true) {
                PasswordOutcome.PasswordNoSymbol
            } else {
                PasswordOutcome.PasswordNoLowercase
            }
        else -> PasswordOutcome.PasswordUnknown(message ?: "")
    }
