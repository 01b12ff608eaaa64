package naming

import app.profile.UserIdentity

/** The user's first and last name, separated by a space. */
fun UserIdentity.formatUserName(): String = "$firstName $lastName".trim()
