package login

/** Requests the verification e-mail for [email]. */
data class VerificationEmailParam(
    val email: String
)
