package com.galrelor.domain

import com.google.gson.annotations.SerializedName

/**
 * Form body of a refresh token grant request.
 */
class RefreshTokenModel(
    @SerializedName("refresh_token") val refreshToken: String?
) {
    /**
     * Fixed, so every body built here asks for a refresh grant.
     */
    @SerializedName("grant_type")
    val grantType: String = "refresh_token"
}
