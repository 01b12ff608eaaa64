package model

import app.login.GetLastKnownVideoState

/** The identity server's error: its message, and the legacy account it concerns, if any. */
data class IdentityError(val message: String, val legacyUser: GetLastKnownVideoState?)
