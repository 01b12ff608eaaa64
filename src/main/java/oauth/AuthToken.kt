package oauth

/** An OAuth token that can be refreshed. */
interface AuthToken {
    /**
     * This can be null, because an implementation may have no refresh token.
     */
    val refreshToken: String?
}
