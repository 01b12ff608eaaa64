package com.galrelor.domain

import auth.AuthToken
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * An OAuth token issued by the Connect token endpoint.
 */
class Token : AuthToken {
    @SerializedName("access_token")
    override var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    /**
     * Seconds; 3600 makes needsRefresh true one hour after timeStamp.
     */
    @SerializedName("expires_in")
    private var expiresIn: Long = 0

    /** Whom the token was issued to. */
    var state: TokenState = TokenState.Client

    // Epoch milliseconds of the moment the token was received
    private var receivedAt: Long = 0

    /**
     * Records now as the moment the token was received.
     */
    fun timeStamp() {
        // Must run when the token arrives; until then receivedAt is 0, so needsRefresh is already
        // true.
        receivedAt = System.currentTimeMillis()
    }

    /**
     * True once the token's lifetime, counted from [timeStamp], has passed.
     */
    override fun needsRefresh(): Boolean =
        System.currentTimeMillis() >= receivedAt + TimeUnit.SECONDS.toMillis(expiresIn)

    enum class TokenState {
        Client,
        User
    }
}
