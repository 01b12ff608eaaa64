/*
 * Handles the user record. It reads an auth result either once, where the result is nullable, or
 * as a Flow of non-null results. It saves and clears the user and exposes profile and settings
 * Uris. Observing changes for a query and sending verification links each return a Unit Flow.
 */
package app.data.repository

import android.net.Uri
import app.visit.AuthResult
import com.galrelor.domain.User
import kotlinx.coroutines.flow.Flow
import netrequest.UserChangesQuery
import netrequest.VerificationLinkRequest

interface UserSource {
  suspend fun getUserSuspend(mode: FetchMode? = null): AuthResult?

  fun getUser(mode: FetchMode? = null): Flow<AuthResult>

  suspend fun saveUser(user: User)

  suspend fun clearUser()

  fun getProfileUri(): Uri

  fun getSettingsUri(): Uri

  fun observeChanges(params: UserChangesQuery): Flow<Unit>

  fun sendVerificationLink(request: VerificationLinkRequest): Flow<Unit>
}
