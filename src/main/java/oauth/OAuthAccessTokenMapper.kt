/*
 * Copies each field of the OAuth token response into the domain AccessToken, keeping the same
 * field names.
 */
package oauth

import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

fun OAuthAccessToken.toAccessToken(): AccessToken = AccessToken(
    accessToken = accessToken,
    expiresIn = expiresIn,
    refreshToken = refreshToken,
    idToken = idToken,
    tokenType = tokenType,
    scope = scope
)
