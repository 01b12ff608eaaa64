/*
 * Bundles account-creation inputs for validation; countryCode may be null and subject defaults to
 * ALL.
 */
package account.validation

data class ValidateCreateAccountParam(
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String?,
    val subject: ValidationSubject = ValidationSubject.ALL
)
