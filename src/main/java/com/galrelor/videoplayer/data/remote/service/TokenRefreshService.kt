/*
 * Supplies the suspending refresh call and the URL parts that DelegatedTokenRefreshStrategy joins
 * into its refresh endpoint.
 */
package com.galrelor.videoplayer.data.remote.service

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

interface TokenRefreshService {
    suspend fun refreshToken(refreshToken: String?): AccessToken?
    fun getBaseUrl(): String
    fun getPathSegments(): String
}
