package com.weldaza.fma.core.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Qualifiers of the values that [AppDiModule] registers under types shared with other bindings. */
internal object AppDi {

    /** Base [android.net.Uri] of the identity server, for the OpenID configuration. */
    fun loginUriQualifier(): Qualifier = named("brandedapp.login.uri")

    /** Redirect [android.net.Uri] the identity server calls back after authorization. */
    fun authorizeUriQualifier(): Qualifier = named("brandedapp.authorize.uri")

    /** Encoded Basic auth credentials ("clientId:clientSecret") of the app's OAuth client. */
    fun stringQualifier(): Qualifier = named("brandedapp.auth.client.credentials")

    /** Decoder of the encoded client credentials. */
    fun function1Qualifier(): Qualifier = named("brandedapp.auth.client.credentials.decoder")
}
