/*
 * Wraps a token store and a refresh request queue in one object, forwarding storage,
 * refresh-strategy and scheduling calls to them. A refresh pauses the queue and then runs. On
 * success it stores the new token, resumes the queue and returns the token. On failure it may
 * clear the token, stops and then resumes the queue, and rethrows the error.
 */
package auth3

import auth.token.OAuthTokenParam
import auth.token.TokenRefreshScheduler
import auth.token.TokenRefreshStrategy
import auth.token.TokenStorage
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import net.ellazo.ApiResult
import net.ellazo.AuthException
import net.ellazo.AuthResult

open class TokenManager(
    private val tokenStore: OAuthTokenParam,
    private val requestQueue: TokenRefreshScheduler
) : TokenStorage by tokenStore,
    TokenRefreshStrategy by tokenStore,
    TokenRefreshScheduler by requestQueue {

    /**
     * Read once from the store's refresh buffer when the object is built, so later changes in the
     * store are not seen here.
     */
    val timeout: Long = tokenStore.refreshBuffer
    val timeUnit: TimeUnit = tokenStore.refreshBufferUnits

    override fun saveToken(token: AccessToken?) {
        tokenStore.saveToken(token)
        // Notify the token store once the token has been removed.
        if (token == null) {
            tokenStore.onTokenDroppedListener()
        }
    }

    @Throws(AuthException::class)
    fun refreshAndHandle(token: AccessToken?): AccessToken {
        // Requests stay held while the refresh runs, and both branches below resume the queue
        // before leaving.
        requestQueue.pause()

        return when (val result = refreshToken(token)) {
            is AuthResult.AuthFailure -> {
                val error = result.error
                // Delete the token on an HTTP failure or when no token was given.
                if (tokenStore.tokenErrorHandler(error) is ApiResult.HttpFailure || token == null) {
                    // This goes through the override above, so the drop listener also fires.
                    saveToken(null)
                }

                // Stop the queue, then resume it.
                requestQueue.stop()
                requestQueue.resume()

                // The caller gets the refresh error only after the queue is running again.
                throw error
            }
            is AuthResult.AuthSuccess -> {
                val accessToken = result.token
                saveToken(accessToken)

                requestQueue.resume()

                accessToken
            }
        }
    }
}
