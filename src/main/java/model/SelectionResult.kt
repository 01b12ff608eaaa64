/*
 * Each outcome of checking the client at the selected location is its own subclass, and the data
 * classes carry the flag or value the caller needs.
 */
package model

/** The state of the client at the selected location. */
sealed class SelectionResult {
    data class Unauthenticated(val removeCachedClient: Boolean) : SelectionResult()
    object None : SelectionResult()
    object EditProfile : SelectionResult()
    object Valid : SelectionResult()
    data class Selected(val clientId: String) : SelectionResult()
    data class ForceLogout(val removeCachedClient: Boolean) : SelectionResult()
    /**
     * The flag is private and can be read only through isRequested().
     */
    data class ReauthRequested(private val requested: Boolean) : SelectionResult() {
        fun isRequested(): Boolean = requested
    }
    object Cancelled : SelectionResult()
    object Unavailable : SelectionResult()
    data class Failure(val error: Throwable) : SelectionResult()
}
