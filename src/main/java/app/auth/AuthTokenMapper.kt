package app.auth

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import cache.GsonTokenCache

fun AccessToken.toTokenModel() =
    GsonTokenCache(
        accessToken,
        expiresIn,
        refreshToken,
        idToken,
        tokenType,
        scope
    )
