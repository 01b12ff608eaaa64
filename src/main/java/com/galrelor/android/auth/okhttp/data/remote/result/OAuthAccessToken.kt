package com.galrelor.android.auth.okhttp.data.remote.result

import com.google.gson.annotations.SerializedName

/**
 * Body of a successful OAuth token endpoint response.
 */
data class OAuthAccessToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Int?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("id_token") val idToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("scope") val scope: String?
)
