package model

import com.google.gson.annotations.SerializedName

/** The standard OAuth error body returned by the identity server. */
data class IdentityErrorResponse(
    val error: String? = null,
    @SerializedName("error_description")
    val errorDescription: String? = null
)
