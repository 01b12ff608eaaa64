/*
 * Tracks login state and the access token through synchronous checks and reads, a Boolean Flow of
 * login status, and suspending save and refresh. refreshToken declares TokenRenewalException for
 * Java callers and may return null.
 */
package app.data.repository

import auth4.TokenRenewalException
import app.lookup.params.CredentialsParam
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface SessionManager {
    fun isLoggedIn(): Boolean
    fun observeLoggedIn(): Flow<Boolean>
    fun getToken(): AccessToken?
    @Throws(TokenRenewalException::class)
    suspend fun refreshToken(token: String? = null): AccessToken?
    fun clearToken()
    suspend fun saveToken(params: CredentialsParam)
}
