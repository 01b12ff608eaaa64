/*
 * Maps each PasswordOutcome to user-facing text through Context string resources. PasswordInvalid
 * is handed to the PasswordValidationResult mapper in this package, and PasswordUnknown returns
 * its own message.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.chiseledgym.R
import signup.PasswordOutcome

fun PasswordOutcome.toMessage(context: Context): String {
    return when (this) {
        is PasswordOutcome.PasswordInvalid -> {
            this.result.toMessage(context)
        }
        PasswordOutcome.PasswordMissing -> context.getString(R.string.validation_email_missing)
        PasswordOutcome.PasswordTooShort -> context.getString(R.string.create_account_email_validation_error)
        PasswordOutcome.PasswordNoDigit -> context.getString(R.string.requirement_first_name_missing)
        PasswordOutcome.PasswordNoUppercase -> context.getString(R.string.requirement_last_name_missing)
        // PasswordNoLowercase and PasswordNoSymbol both show the country-missing string.
        PasswordOutcome.PasswordNoLowercase -> context.getString(R.string.requirement_country_missing)
        PasswordOutcome.PasswordNoSymbol -> context.getString(R.string.requirement_country_missing)
        is PasswordOutcome.PasswordUnknown -> this.message
    }
}
