package com.galrelor.android.auth.okhttp.domain.model

import java.util.concurrent.TimeUnit

/**
 * An OAuth access token and the time it was issued at.
 *
 * @param expiresIn lifetime of the token in seconds
 * @param authTime issue time in epoch milliseconds
 */
data class AccessToken(
    val accessToken: String,
    val expiresIn: Int?,
    val refreshToken: String?,
    val idToken: String?,
    val tokenType: String?,
    val scope: String?,
    val authTime: Long = System.currentTimeMillis()
) {
    /**
     * Epoch milliseconds at which the token stops being valid.
     */
    fun expirationMs(): Long = authTime + TimeUnit.SECONDS.toMillis((expiresIn ?: 0).toLong())

    /**
     * True when the token has expired or expires within [timeout] [unit]s from now.
     */
    fun needsRefresh(timeout: Long = 0, unit: TimeUnit = TimeUnit.MILLISECONDS): Boolean =
        System.currentTimeMillis() + unit.toMillis(timeout) >= expirationMs()

    /**
     * The header name and value that authorize a request with this token.
     */
    fun bearerToken(): Pair<String, String> = "Authorization" to "Bearer $accessToken"
}
