/*
 * Wraps a list of login validation errors as a player exception.
 */
package auth5

import app.error.PlayerException
import app.login2.LoginValidationError

class ValidationResults(private val validationResults: List<LoginValidationError>) : PlayerException()
