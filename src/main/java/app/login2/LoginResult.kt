package app.login2

enum class LoginResult {
    /**
     * Validation passed; AUTHORIZATION_SUCCESS covers login as well.
     */
    VALIDATION_SUCCESS,

    /**
     * Both validation and login succeeded.
     */
    AUTHORIZATION_SUCCESS
}
