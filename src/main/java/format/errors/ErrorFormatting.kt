/*
 * Joins a user identity's first and last name with one space.
 */
package format.errors

import app.profile.UserIdentity

fun UserIdentity.displayName(): String {
    return "$firstName $lastName"
}
