package com.weldaza.fma.core.data.remote.service

import android.content.Context
import net.openid.appauth.AuthorizationService

/** Creates the AppAuth service used for third-party (OpenID) sign-in; callers dispose it. */
class RemoteAuthService2(private val context: Context) {
    /**
     * Each call returns a new instance; nothing here shares or caches it.
     */
    fun create(): AuthorizationService = AuthorizationService(context)
}
