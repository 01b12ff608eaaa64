package auth.mapping

import cache.GsonTokenCache
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit

/**
 * The threshold is 86,313,600 seconds, and anything above it becomes 86,400. A null expiration
 * passes through as null.
 */
fun GsonTokenCache.toAccessToken(): AccessToken {
    // Expirations longer than 999 days are replaced by a single day
    return AccessToken(
        accessToken,
        if (TimeUnit.DAYS.toSeconds(999) < (expirationInSeconds ?: 0)) TimeUnit.DAYS.toSeconds(1).toInt() else expirationInSeconds,
        refreshToken,
        idToken,
        key,
        scope
    )
}
