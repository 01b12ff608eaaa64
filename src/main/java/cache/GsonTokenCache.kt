package cache

/** An access token as stored with Gson; [expirationInSeconds] is the token lifetime. */
data class GsonTokenCache(
    val accessToken: String,
    val expirationInSeconds: Int?,
    val refreshToken: String?,
    val idToken: String?,
    val key: String?,
    val scope: String?
)
