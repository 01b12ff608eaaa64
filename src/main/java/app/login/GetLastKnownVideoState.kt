package app.login

/** The state of a legacy account read in the first migration step. */
data class GetLastKnownVideoState(
    val online: Boolean,
    val confirmed: Boolean,
    val locked: Boolean,
    val inactive: Boolean,
    val message: String?
)
