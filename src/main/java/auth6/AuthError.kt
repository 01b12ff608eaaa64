/*
 * Wraps an AppAuth AuthorizationException as the cause of a GalriRelException with the given
 * message.
 */
package auth6

import auth5.GalriRelException
import net.openid.appauth.AuthorizationException

fun AuthorizationException.toAuthError(message: String) = GalriRelException(
    message,
    this
)
