/*
 * Copies the fields of an AccessToken, in constructor order, into a GsonTokenCache.
 */
package app.auth

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import token.GsonTokenCache

fun AccessToken.toTokenModel() =
    GsonTokenCache(
        accessToken,
        expiresIn,
        refreshToken,
        scope,
        tokenType,
        authTime
    )
