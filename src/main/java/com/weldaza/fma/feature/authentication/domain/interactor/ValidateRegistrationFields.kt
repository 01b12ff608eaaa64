/*
 * Validates registration fields, either the one field chosen by the param's subject or all of
 * them, and returns every failure found as a list of PasswordOutcome values. Password rules come
 * from PasswordValidator, with each result wrapped in PasswordInvalid. The name and country checks
 * only test for null or blank text. An empty list means the checked fields passed.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import account.validation.ValidateCreateAccountParam
import account.validation.ValidationSubject
import app.visit.UseCase
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import signup.PasswordOutcome
import signup.PasswordOutcome.PasswordInvalid
import signup.PasswordOutcome.PasswordNoDigit
import signup.PasswordOutcome.PasswordNoSymbol
import signup.PasswordOutcome.PasswordNoUppercase

class ValidateRegistrationFields(
    private val passwordValidator: PasswordValidator
) : UseCase<ValidateCreateAccountParam, List<PasswordOutcome>> {
    override fun invoke(param: ValidateCreateAccountParam?): List<PasswordOutcome> {
        if (param == null) throw IllegalArgumentException("Missing password param argument")
        // The when is exhaustive over ValidationSubject, so adding a subject needs a new branch
        // here.
        return when (param.subject) {
            ValidationSubject.ALL -> validateAll(param)
            ValidationSubject.PASSWORD -> validatePassword(param.password)
            ValidationSubject.FIRST_NAME -> validateFirstName(param.firstName)
            ValidationSubject.LAST_NAME -> validateLastName(param.lastName)
            ValidationSubject.COUNTRY -> validateCountry(param.countryCode)
        }
    }

    private fun validateCountry(countryCode: String?): List<PasswordNoSymbol> =
        listOfNotNull(PasswordNoSymbol.takeIf { countryCode.isMissing() })

    private fun validateFirstName(firstName: String?): List<PasswordNoDigit> =
        listOfNotNull(PasswordNoDigit.takeIf { firstName.isMissing() })

    private fun validateAll(param: ValidateCreateAccountParam): List<PasswordOutcome> =
        buildList {
            // The combined list holds password failures, then country, first name and last name;
            // for example, a blank first name plus two password failures gives three entries.
            addAll(validatePassword(param.password))
            addAll(validateCountry(param.countryCode))
            addAll(validateFirstName(param.firstName))
            addAll(validateLastName(param.lastName))
        }

    private fun validateLastName(lastName: String?): List<PasswordNoUppercase> =
        listOfNotNull(PasswordNoUppercase.takeIf { lastName.isMissing() })

    private fun validatePassword(password: String?): List<PasswordInvalid> =
        passwordValidator.validate(password).map { PasswordInvalid(it) }

    private fun String?.isMissing(): Boolean = this == null || isBlank()
}
