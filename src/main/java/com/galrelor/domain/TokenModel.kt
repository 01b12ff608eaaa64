package com.galrelor.domain

import com.google.gson.annotations.SerializedName

/**
 * Form body of a password grant token request.
 */
class TokenModel(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("scope") val scope: String?,
    @SerializedName("grant_type") val grantType: String
)
