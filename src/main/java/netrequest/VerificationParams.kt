package netrequest

/** Body of POST V2/Users/VerificationRequests: asks for a verification e-mail. */
data class VerificationParams(
    val emailAddress: String,
    val siteId: Long
)
