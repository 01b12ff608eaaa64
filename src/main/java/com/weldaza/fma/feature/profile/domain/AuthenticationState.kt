package com.weldaza.fma.feature.profile.domain

/** Whether a user is signed in. */
enum class AuthenticationState {
    /**
     * Emitted by AuthenticationStateFlow for a true signed-in flag.
     */
    AUTHENTICATED,
    UNAUTHENTICATED
}
