package auth.token

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import net.ellazo.AuthResult

/**
 * Strategy for refreshing an access token
 */
interface TokenRefreshStrategy {
    /**
     * The token may be null, so implementations must handle having none.
     */
    fun refreshToken(accessToken: AccessToken?): AuthResult
    fun getTokenKey(): String
}
