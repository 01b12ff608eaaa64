package validation

/** One field of the sign-up or account migration form, to be validated. */
sealed class AccountValidation {
    data class FirstName(val value: String) : AccountValidation()
    data class LastName(val value: String) : AccountValidation()
    /**
     * Only Country is nullable; the other fields are always strings.
     */
    data class Country(val value: String?) : AccountValidation()
    data class Email(val value: String) : AccountValidation()
    data class Password(val value: String) : AccountValidation()
}
