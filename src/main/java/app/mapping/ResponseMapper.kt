/*
 * Copies the email, password, name and country fields into a new IdentityUser.
 */
package app.mapping

import app.login.GetLastKnownVideoState
import signup.IdentityUser

fun GetLastKnownVideoState.toModel(): IdentityUser {
    return IdentityUser(
        email = email,
        password = password,
        firstName = firstName,
        lastName = lastName,
        country = country
    )
}
