package auth.token

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * Converts between [AccessToken] and another token model
 */
interface TokenConverter<T> {
    /**
     * T is the other model; the two methods convert in opposite directions.
     */
    fun toAccessToken(token: T): AccessToken
    fun fromAccessToken(token: AccessToken): T
}
