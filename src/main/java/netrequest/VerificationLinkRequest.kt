package netrequest

/** Asks for a new account verification link for the user at a site. */
data class VerificationLinkRequest(
    val username: Long,
    val siteId: Long
)
