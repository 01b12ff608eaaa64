package model

/** The claims of the identity token that are used by the app. */
data class IdentityTokenPayload(
    val id: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val refreshToken: String? = null
)
