package auth.token

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * Basic token storage API for save and retrieve operations
 */
interface TokenStorage {
    /**
     * Both sides are nullable: load may yield no token, and save accepts null.
     */
    fun loadToken(): AccessToken?

    fun saveToken(token: AccessToken?)
}
