package com.weldaza.fma.core.di

import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.domain.Token
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityUserId
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The wrapper gets two lambdas, a token loader and a user id. Both resolve through GlobalContext
 * at call time rather than at build time.
 */
internal object MBAuthWrapperDefinition : (Scope, DefinitionParameters) -> MBAuthWrapper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MBAuthWrapper {
        // Gson is taken from this scope once, when the wrapper is built, and every later token
        // load reuses it.
        val gson = scope.get<Gson>()
        // The signed-in user's stored token is the legacy session's user token, read from the running
        // app's store: ApiClient holds the first session it is handed for the whole process; the user's id is that token's
        // identity, for a process that a link starts, where no start has set the user's info
        return MBAuthWrapper({
            // No stored token under userStorageName makes the lambda return null instead of a
            // Token.
            GlobalContext.get().get<AccessTokenCache>(userStorageName).loadToken()?.let { stored ->
                gson.fromJson(JsonObject().apply {
                    addProperty("access_token", stored.accessToken)
                    addProperty("refresh_token", stored.refreshToken)
                    // A missing expiresIn is written as 0.
                    addProperty("expires_in", stored.expiresIn ?: 0)
                    addProperty("receivedAt", stored.authTime)
                    // The state is always the User constant's name, whatever the stored token
                    // holds.
                    addProperty("state", Token.TokenState.User.name)
                }, Token::class.java)
            }
        }, { GlobalContext.get().get<GetIdentityUserId>()()?.toInt() })
    }
}
