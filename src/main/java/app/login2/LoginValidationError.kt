/*
 * Lists the input errors for a missing username or password.
 */
package app.login2

enum class LoginValidationError {
    /**
     * Input invalid.
     */
    ERROR_USERNAME_PRESENCE
    , ERROR_PASSWORD_PRESENCE
}
