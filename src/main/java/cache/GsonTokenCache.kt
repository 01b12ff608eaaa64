package cache

import java.util.concurrent.TimeUnit

/** An access token as stored with Gson: its lifetime [expiresIn] in seconds from [authTime], the epoch milliseconds it was issued at. */
data class GsonTokenCache(
    val accessToken: String,
    val expiresIn: Int?,
    val refreshToken: String?,
    val scope: String?,
    val key: String?,
    val authTime: Long,
    val idToken: String? = null
) {
    /** The seconds of its lifetime left now. */
    val expirationInSeconds: Int?
        get() = expiresIn?.minus(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - authTime).toInt())
}
