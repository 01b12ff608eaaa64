package moretab

import app.visit.AuthResult

/** The signed-in state shown on the "More" tab. */
sealed class UserState {
    object Unauthenticated : UserState()

    /**
     * A signed-in state can still have a null clientId.
     */
    data class Authenticated(val user: AuthResult, val clientId: String?) : UserState()
}
