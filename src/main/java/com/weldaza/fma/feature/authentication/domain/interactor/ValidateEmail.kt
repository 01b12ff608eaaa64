/*
 * Checks an email and returns the first failing rule's outcome, or null if it passes.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import androidx.core.util.PatternsCompat
import app.visit.UseCase
import signup.PasswordOutcome
import signup.PasswordOutcome.PasswordMissing
import signup.PasswordOutcome.PasswordTooShort

class ValidateEmail : UseCase<String, PasswordOutcome?> {
    override fun invoke(email: String?): PasswordOutcome? {
        if (email == null) throw IllegalArgumentException("Missing email param argument")
        return when {
            email.isBlank() -> PasswordMissing
            !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> PasswordTooShort
            else -> null
        }
    }
}
