package app.login

import com.galrelor.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationService

/** Builds the authorization intent of [openIdProvider] with [loginAuthService]. */
class GetOpenIdAuthIntentParam(
    val loginAuthService: AuthorizationService,
    val openIdProvider: OpenIdProvider
)
