package app.login

/** The username and password entered on the sign-in form, and which of them to validate. */
data class LoginCredentials(
    val username: String,
    val password: String,
    val subject: LoginSubject = LoginSubject.FORM
)
