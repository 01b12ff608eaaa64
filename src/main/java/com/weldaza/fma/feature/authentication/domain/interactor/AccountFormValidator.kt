/*
 * Checks one account-form field per call and returns its errors as PasswordOutcome values. invoke
 * picks the errors method from the AccountValidation subtype. Names, country and email each yield
 * at most one outcome. Password checks go to the injected PasswordValidator, and each result it
 * returns is wrapped in PasswordInvalid, so that list can hold several entries. No state is kept
 * between calls.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import androidx.annotation.VisibleForTesting
import androidx.core.util.PatternsCompat
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import signup.PasswordOutcome
import app.visit.UseCase
import validation.AccountValidation

class AccountFormValidator(private val passwordValidator: PasswordValidator) :
    UseCase<AccountValidation?, List<PasswordOutcome>> {

    /**
     * The when covers every subtype plus null. Only the null branch gives null, and orEmpty turns
     * it into an empty list, so callers never get null.
     */
    override fun invoke(input: AccountValidation?): List<PasswordOutcome> {
        return when (input) {
            is AccountValidation.LastName -> lastNameErrors(input)
            is AccountValidation.FirstName -> firstNameErrors(input)
            is AccountValidation.Country -> countryErrors(input)
            is AccountValidation.Email -> emailErrors(input)
            is AccountValidation.Password -> passwordErrors(input)
            null -> null
        }.orEmpty()
    }

    private fun validateCountry(value: String?) = when {
        // Only a null country is an error; an empty string passes.
        value == null -> PasswordOutcome.PasswordNoSymbol
        else -> null
    }

    private fun validateEmail(value: String) = listOfNotNull(
        when {
            // Blank is tested first, so "  " reports PasswordMissing and never reaches the
            // pattern, while "abc" fails the pattern and gives PasswordTooShort.
            value.isBlank() -> PasswordOutcome.PasswordMissing
            !PatternsCompat.EMAIL_ADDRESS.matcher(value).matches() -> PasswordOutcome.PasswordTooShort
            else -> null
        }
    )

    private fun validateLastName(value: String) = when {
        value.isBlank() -> PasswordOutcome.PasswordNoUppercase
        else -> null
    }

    private fun validateFirstName(value: String) = when {
        value.isBlank() -> PasswordOutcome.PasswordNoDigit
        else -> null
    }

    private fun validatePassword(value: String) =
        passwordValidator.validate(value).map { PasswordOutcome.PasswordInvalid(it) }

    @VisibleForTesting
    fun countryErrors(country: AccountValidation.Country) = listOfNotNull(validateCountry(country.value))

    @VisibleForTesting
    fun emailErrors(email: AccountValidation.Email) = validateEmail(email.value)

    @VisibleForTesting
    fun lastNameErrors(lastName: AccountValidation.LastName) = listOfNotNull(validateLastName(lastName.value))

    @VisibleForTesting
    fun firstNameErrors(firstName: AccountValidation.FirstName) = listOfNotNull(validateFirstName(firstName.value))

    @VisibleForTesting
    fun passwordErrors(password: AccountValidation.Password) = validatePassword(password.value)

}
