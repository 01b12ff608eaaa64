/*
 * The sealed outcome of an authentication step: either an access token or the exception that
 * stopped it, built through the companion factory.
 */
package net.ellazo

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

sealed class AuthResult {
    companion object Factory {
        fun success(token: AccessToken): AuthResult = AuthSuccess(token)
        fun failure(error: Exception): AuthResult = AuthFailure(error)
    }

    class AuthSuccess(val token: AccessToken) : AuthResult()
    class AuthFailure(val error: Exception) : AuthResult()
}
