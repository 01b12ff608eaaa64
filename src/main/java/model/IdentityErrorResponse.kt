package model

import app.login.GetLastKnownVideoState
import com.google.gson.annotations.SerializedName

/**
 * The standard OAuth error body returned by the identity server; a refused legacy studio sign-in also
 * carries the legacy account's state ([legacyUser]), which leads the user to move it to a new account.
 */
data class IdentityErrorResponse(
    val error: String? = null,
    @SerializedName("error_description")
    val errorDescription: String? = null,
    val legacyUser: GetLastKnownVideoState? = null
)
