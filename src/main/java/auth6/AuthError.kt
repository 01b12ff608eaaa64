package auth6

import auth5.GalriRelException
import net.openid.appauth.c_2

fun c_2.toAuthError(message: String) = GalriRelException(
    message,
    this
)
