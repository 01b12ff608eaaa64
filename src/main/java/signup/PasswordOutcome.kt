/*
 * Lists the outcomes of a password check. Singleton objects name each specific failure,
 * PasswordInvalid wraps a validation result, and PasswordUnknown carries a free-form message, so a
 * when over these outcomes can be exhaustive.
 */
package signup

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

sealed class PasswordOutcome {
  /**
   *  The outcome specific to the [PasswordValidationResult].
   */
  data class PasswordInvalid(val result: PasswordValidationResult) : PasswordOutcome()

  object PasswordMissing : PasswordOutcome()
  object PasswordTooShort : PasswordOutcome()
  object PasswordNoDigit : PasswordOutcome()
  object PasswordNoUppercase : PasswordOutcome()
  object PasswordNoLowercase : PasswordOutcome()
  object PasswordNoSymbol : PasswordOutcome()
  data class PasswordUnknown(val message: String) : PasswordOutcome()
}
