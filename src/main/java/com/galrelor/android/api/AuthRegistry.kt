package com.galrelor.android.api

import session.AuthProvider
import session.AuthToken

/**
 * Keeps the token listeners and auth handlers registered with an [ApiClient].
 */
class AuthRegistry {
    private val listeners = mutableListOf<AuthToken>()
    private val handlers = mutableListOf<AuthProvider>()

    fun registerListener(listener: AuthToken) {
        // Duplicates are kept; registering the same listener twice stores it twice.
        listeners += listener
    }

    fun registerHandler(handler: AuthProvider) {
        handlers += handler
    }
}
