package com.galrelor.data.services

import com.galrelor.domain.Token
import com.galrelor.domain.User

/**
 * Holds the current Connect session: the token in use and the signed-in user's info.
 * Until a token is set, the session is the one [storedSession] reads from the app's token store,
 * read anew on each call, so that a sign-in or sign-out in the store is seen at once; until the user's info is set,
 * the user id is the one [storedUserId] reads from the stored session.
 */
class MBAuthWrapper(private val storedSession: () -> Token? = { null }, private val storedUserId: () -> Int? = { null }) {

    /** Info of the signed-in user, or null when nobody is signed in. */
    var user: User? = null
        private set

    private var token: Token? = null

    // A token set here hides the stored session until it is cleared.
    fun getToken(): Token? = token ?: storedSession()

    // Falls back to 0 when neither the user nor the store gives an id.
    fun getUserId(): Int = user?.id ?: storedUserId() ?: 0

    fun isLoggedIn(): Boolean = getToken()?.state == Token.TokenState.User

    fun setUserInfo(user: User?) {
        this.user = user
    }

    fun setSession(token: Token?) {
        this.token = token
    }

    fun setUserToken(token: Token) {
        // This changes the state of the given token itself, so the caller's instance changes too.
        token.state = Token.TokenState.User
        this.token = token
    }

    fun setClientToken(token: Token) {
        token.state = Token.TokenState.Client
        this.token = token
    }

    /**
     * Ends the user's session: drops the token and the user's info.
     */
    fun logout() {
        // Afterwards getToken reads the stored session again, so isLoggedIn can still be true.
        token = null
        user = null
    }

    fun signOut() {
        logout()
    }

    fun clearCachedData() {
        // The token is kept; only the user's info is dropped.
        user = null
    }
}
