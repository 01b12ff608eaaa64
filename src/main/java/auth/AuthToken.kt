package auth

/** An access token of the Connect API, as the request clients attach and refresh it. */
interface AuthToken {
    /**
     * May be null, so callers must handle a token without an access string.
     */
    val accessToken: String?

    fun needsRefresh(): Boolean
}
