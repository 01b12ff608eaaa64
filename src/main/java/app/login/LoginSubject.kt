package app.login

/** What part of the sign-in form is validated. */
enum class LoginSubject {
    USERNAME,
    PASSWORD,
    /**
     * FORM is the default subject of LoginCredentials and covers the whole form.
     */
    FORM
}
