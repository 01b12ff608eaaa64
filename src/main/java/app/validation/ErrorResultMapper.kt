/*
 * Turns an error response into a RegistrationError chosen by its code string, and any code not
 * matched gives UnknownError.
 */
package app.validation

import api.VideoBoundaryCallback
import signup.PasswordOutcome
import signup.RegistrationError

fun VideoBoundaryCallback.mapErrorResult(): RegistrationError =
    when {
        this.code == "invalid-parameter" -> {
            // A null fieldErrors list becomes a single PasswordUnknown holding the message, or ""
            // if the message is null.
            val outcomes = this.fieldErrors?.map { it.mapFieldError() } ?: listOf(PasswordOutcome.PasswordUnknown(this.message ?: ""))
            RegistrationError.InvalidFieldsError(outcomes)
        }
        this.code == "conflict" -> RegistrationError.NoParametersError
        else -> RegistrationError.UnknownError
    }
