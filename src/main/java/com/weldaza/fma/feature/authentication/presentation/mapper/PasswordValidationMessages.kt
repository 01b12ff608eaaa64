/*
 * Turns a PasswordValidationResult into display text for the given Context. The fixed rule results
 * share one generic requirements string, and only PasswordInvalid returns the message it carries.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

fun PasswordValidationResult.toMessage(context: Context): String = when (this) {
    // The when has no else branch, so each new case of the type needs its own branch here before
    // this compiles.
    PasswordValidationResult.PasswordUppercase -> context.getString(R.string.does_not_meet_requirements)
    PasswordValidationResult.PasswordLowercase -> context.getString(R.string.does_not_meet_requirements)
    PasswordValidationResult.PasswordNumberOrSpecialChar -> context.getString(R.string.does_not_meet_requirements)
    PasswordValidationResult.PasswordLength -> context.getString(R.string.does_not_meet_requirements)
    PasswordValidationResult.PasswordRequired -> context.getString(R.string.does_not_meet_requirements)
    is PasswordValidationResult.PasswordInvalid -> this.message
}
