package app.profile

/** The user's name and e-mail from the identity token, and the photo to show for them. */
data class UserIdentity(
    val firstName: String,
    val lastName: String,
    val email: String,
    val photoUrl: String? = null
)
