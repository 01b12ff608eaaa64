/*
 * Checks login input for blank fields and returns the errors found, using the credentials' subject
 * to choose which fields to check; an empty list means every checked field passed.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.annotation.VisibleForTesting
import app.login.LoginCredentials
import app.login.LoginSubject
import app.login2.LoginValidationError
import app.visit.UseCase

/**
 * Class to validate user credential input
 */
class ValidateCredentials : UseCase<LoginCredentials?, List<LoginValidationError>> {
    /**
     * A null parameter yields an empty list, just like valid input. Example: subject PASSWORD with
     * a blank password gives [ERROR_PASSWORD_PRESENCE] whatever the username holds.
     */
    override operator fun invoke(param: LoginCredentials?): List<LoginValidationError> = param?.let {
        when (it.subject) {
            LoginSubject.USERNAME -> validateUsername(it)
            LoginSubject.PASSWORD -> validatePassword(it)
            LoginSubject.FORM -> validateForm(it)
        }
    } ?: listOf()

    /**
     * Username errors come before password errors, so two blank fields give
     * [ERROR_USERNAME_PRESENCE, ERROR_PASSWORD_PRESENCE].
     */
    @VisibleForTesting
    fun validateForm(credentials: LoginCredentials) = ArrayList<LoginValidationError>().apply {
        addAll(validateUsername(credentials))
        addAll(validatePassword(credentials))
    }.toList()

    @VisibleForTesting
    fun validatePassword(credentials: LoginCredentials) = listOfNotNull(
        passwordPresenceError(credentials.password)
    )

    @VisibleForTesting
    fun validateUsername(credentials: LoginCredentials) = listOfNotNull(
        usernamePresenceError(credentials.username)
    )

    /**
     * isBlank counts whitespace-only input as missing.
     */
    private fun passwordPresenceError(password: String) =
        if (password.isBlank()) LoginValidationError.ERROR_PASSWORD_PRESENCE else null

    private fun usernamePresenceError(username: String) =
        if (username.isBlank()) LoginValidationError.ERROR_USERNAME_PRESENCE else null

}
