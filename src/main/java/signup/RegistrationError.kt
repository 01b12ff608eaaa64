package signup

sealed class RegistrationError {

  /**
   * Represents a [RegistrationError] specific to validating the registration parameter.
   */
  data class InvalidFieldsError(val invalidParameters: List<PasswordOutcome>) : RegistrationError()

  /**
   * These cases carry no data, so each one is a single shared instance.
   */
  object NoParametersError : RegistrationError()

  object UnknownError : RegistrationError()
}
