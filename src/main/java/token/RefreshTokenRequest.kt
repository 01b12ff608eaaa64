package token

import com.google.gson.annotations.SerializedName

/**
 * JSON body of a refresh token grant request.
 */
class RefreshTokenRequest(
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("audience") val audience: String
) {
    /**
     * Fixed value set by the initializer, so every body Gson writes carries it.
     */
    @SerializedName("grant_type")
    val grantType: String = "refresh_token"
}
