/*
 * Suspends to return a non-null access token, with FetchMode defaulting to null.
 */
package app.data.repository

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

interface TokenProvider {
    suspend fun retrieveToken(mode: FetchMode? = null): AccessToken
}
