/*
 * Decodes the cached access token into an IdentityTokenPayload, either once on demand or for each
 * token the cache emits through asFlow. Both paths share parseIdentityToken, which
 * PayloadFlowCollector also calls.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import usecase.TokenDecoder
import app.visit.UseCase
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import model.IdentityTokenPayload
import kotlinx.coroutines.flow.Flow

class GetIdentityTokenPayload (
    private val tokenStorage: AccessTokenCache,
    private val gson: Gson
) : UseCase<Unit, IdentityTokenPayload?> {
    fun asFlow(): Flow<IdentityTokenPayload?> {
        return IdentityPayloadFlow(tokenStorage.observeAccessToken(), this)
    }

    override fun invoke(ignored: Unit?): IdentityTokenPayload? = parseIdentityToken(tokenStorage.loadToken())

    internal fun parseIdentityToken(token: AccessToken?): IdentityTokenPayload? {
        val raw = token?.accessToken
        return raw?.let {
            // A decoding failure yields null instead of throwing, as does a missing token or token
            // string.
            runCatching {
                TokenDecoder.parse(it, gson, IdentityTokenPayload::class.java)
            }.getOrNull()
        }
    }
}
