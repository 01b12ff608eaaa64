package flags

/**
 * Holds whether a capability is available for the app.
 */
class Toggle(val enabled: Boolean)
