package mapping

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import net.openid.appauth.TokenResponse

/** The token of a third-party sign-in (AppAuth code exchange) as the app's access token. */
fun TokenResponse.toAccessToken(): AccessToken {
    // [now] is also used as the auth time, so the expiry and the auth time come from one clock
    // read.
    val now = System.currentTimeMillis()
    // The expiry is an absolute time in ms, turned into seconds left. 3,600,000 ms ahead gives
    // 3600. An expiry already past gives a negative count.
    val expiresIn = accessTokenExpirationTime?.let { TimeUnit.MILLISECONDS.toSeconds(it - now).toInt() }
    return AccessToken(
        accessToken = checkNotNull(accessToken) { "The token response has no access token" },
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        idToken = idToken,
        tokenType = tokenType,
        scope = scope,
        authTime = now
    )
}
