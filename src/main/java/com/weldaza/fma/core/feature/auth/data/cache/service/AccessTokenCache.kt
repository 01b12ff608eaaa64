/*
 * Adds to TokenStorage a way to observe the stored access token, which may be null, as a Flow.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import auth.token.TokenStorage

interface AccessTokenCache : TokenStorage {

  fun observeAccessToken(): Flow<AccessToken?>

}
