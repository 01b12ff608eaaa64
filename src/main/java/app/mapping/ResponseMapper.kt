package app.mapping

import app.login.GetLastKnownVideoState
import signup.IdentityUser

fun GetLastKnownVideoState.toModel(): IdentityUser {
    return IdentityUser(
        online = online,
        confirmed = confirmed,
        locked = locked,
        inactive = inactive,
        message = message,
        userId = ""
    )
}
