package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/**
 * Checks a new password against the account password rules: at least [MIN_LENGTH] characters,
 * an uppercase and a lowercase letter, and a digit or special character.
 */
class PasswordValidator {

    /** Returns the rules [password] breaks; empty when it is acceptable. */
    fun validate(password: String?): List<PasswordValidationResult> {
        // A null or empty password reports only PasswordRequired, and no other rule.
        if (password.isNullOrEmpty()) return listOf(PasswordValidationResult.PasswordRequired)
        // Every broken rule is listed in this order. For example, "abc" gives Length, Uppercase,
        // then NumberOrSpecialChar.
        return listOfNotNull(
            PasswordValidationResult.PasswordLength.takeIf { password.length < MIN_LENGTH },
            PasswordValidationResult.PasswordUppercase.takeIf { password.none { it.isUpperCase() } },
            PasswordValidationResult.PasswordLowercase.takeIf { password.none { it.isLowerCase() } },
            PasswordValidationResult.PasswordNumberOrSpecialChar.takeIf { password.all { it.isLetter() } },
        )
    }

    companion object {
        const val MIN_LENGTH = 8
    }
}
