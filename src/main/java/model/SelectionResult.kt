package model

/** The state of the client at the selected location. */
sealed class SelectionResult {
    data class Unauthenticated(val removeCachedClient: Boolean) : SelectionResult()
    object None : SelectionResult()
    object EditProfile : SelectionResult()
    object Valid : SelectionResult()
    data class Selected(val clientId: String) : SelectionResult()
}
