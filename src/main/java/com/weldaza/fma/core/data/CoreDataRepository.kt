/*
 * Provides the signed-in user from the local cache or from the network, as chosen by the fetch
 * mode, and builds account URIs from the environment's identity url. Network loads go through
 * fetchUser, which bridges the callback-based user API into a coroutine inside the delegated
 * CoalescenceOwner's executeCoalesced. It maps the user to the cached row and saves it unless told
 * to skip the cache. Saves merge with the cached row, so fields the User lacks are kept.
 */
package com.weldaza.fma.core.data

import android.net.Uri
import app.data.repository.FetchMode
import app.data.repository.UserSource
import app.database.UserApi
import app.mapper.ClientMapper2
import app.visit.AuthResult
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.domain.User
import com.weldaza.fma.core.data.cache.UserCache
import com.weldaza.fma.core.data.cache.toCacheFlow
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.service.RemoteApiService
import com.weldaza.fma.core.data.remote.service.RemoteSessionService
import com.weldaza.fma.core.functional.CoalescenceOwner
import errors.UserNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import netrequest.UserChangesQuery
import netrequest.VerificationLinkRequest
import remote.ClientRemote

/**
 * [UserSource] for the signed-in user: the user is kept in the [UserCache] and loaded
 * from `GET rest/user` through the [UserApi].
 */
class CoreDataRepository(
    private val appRemoteApi: RemoteApiService,
    private val userApi: UserApi,
    private val appSessionApi: RemoteSessionService,
    private val appCacheApi: UserCache,
    private val environmentManager: EnvironmentManager,
    private val authWrapper: MBAuthWrapper,
    private val coalescenceOwner: CoalescenceOwner
) : UserSource, CoalescenceOwner by coalescenceOwner {

    /**
     * CacheOnly gives null when nothing is cached. The null mode tries the cache first and falls
     * back to a network fetch that also saves to the cache.
     */
    override suspend fun getUserSuspend(mode: FetchMode?): AuthResult? = when (mode) {
        FetchMode.CacheOnly -> appCacheApi.get()?.let { ClientMapper2.toClientModel(it) }
        // Always fetches, and the result is written to the cache.
        FetchMode.NetworkOnly -> fetchUser()
        is FetchMode.RefreshPolicy -> fetchUser(mode.forceRefresh)
        null -> appCacheApi.get()?.let { ClientMapper2.toClientModel(it) } ?: fetchUser()
    }

    override fun getUser(mode: FetchMode?): Flow<AuthResult> = when (mode) {
        // Maps every cache emission to the client model, with no network access.
        FetchMode.CacheOnly -> UserMappedFlow(appCacheApi.observe().toCacheFlow())
        FetchMode.NetworkOnly -> getUserFromNetwork()
        is FetchMode.RefreshPolicy -> flow { emit(fetchUser(mode.forceRefresh)) }
        // transformLatest cancels the work for an older cache value as soon as a newer one
        // arrives.
        null -> appCacheApi.observe().toCacheFlow().transformLatest(UserRepoFlatMapLatest(this))
    }

    /**
     * Cold: each collection runs a new fetch, which also saves the user to the cache.
     */
    fun getUserFromNetwork(): Flow<AuthResult> = flow { emit(fetchUser()) }

    override suspend fun saveUser(user: User) {
        // The current cached row is passed so that the id, card digits, family, photo and active
        // flag survive the save.
        appCacheApi.save(user.toClientRemote(appCacheApi.get()))
    }

    override suspend fun clearUser() {
        appCacheApi.clear()
    }

    /**
     * Appends the segments Account and Profile to the identity url; getSettingsUri does the same
     * with Settings.
     */
    override fun getProfileUri(): Uri = Uri.parse(environmentManager.identityUrl).buildUpon()
        .appendPath("Account")
        .appendPath("Profile")
        .build()

    override fun getSettingsUri(): Uri = Uri.parse(environmentManager.identityUrl).buildUpon()
        .appendPath("Account")
        .appendPath("Settings")
        .build()

    /**
     * drop(1) discards the first emission of the cache observation, and each later one is reduced
     * to Unit.
     */
    override fun observeChanges(params: UserChangesQuery): Flow<Unit> =
        appCacheApi.observe().drop(1).map { }

    /** Loads the user of the current token; [skipCache] leaves the cached user as it is. */
    private suspend fun fetchUser(skipCache: Boolean = false): AuthResult {
        // The skip flag, result type, the name fetchUser and the current token are passed to
        // executeCoalesced. The listeners resume the suspended call, and a null user throws
        // UserNotFoundException.
        return executeCoalesced(skipCache, AuthResult::class.java, "fetchUser", authWrapper.getToken()) { _ ->
            val user = suspendCancellableCoroutine<User?> { continuation ->
                userApi.getUser(UserResponseListener(continuation), UserErrorListener(continuation))
            } ?: throw UserNotFoundException("User not found")
            // With no cached row to merge, the id comes from the User, the card digits, family and
            // photo are empty, and isActive is false.
            val client = user.toClientRemote(null)
            // With skipCache set, the user is returned but the stored user stays as it was.
            if (!skipCache) {
                appCacheApi.save(client)
            }
            ClientMapper2.toClientModel(client)
        }
    }

    /** The user as the cache keeps it; what the user doesn't carry is kept from [cached]. */
    private fun User.toClientRemote(cached: ClientRemote?): ClientRemote = ClientRemote(
        id = cached?.id ?: id.toLong(),
        ccLast4 = cached?.ccLast4.orEmpty(),
        firstName = firstname.orEmpty(),
        lastName = lastname.orEmpty(),
        email = email ?: cached?.email.orEmpty(),
        dob = birthDate.orEmpty(),
        familyId = cached?.familyId.orEmpty(),
        gender = gender.orEmpty(),
        photoUrl = cached?.photoUrl.orEmpty(),
        city = city.orEmpty(),
        isActive = cached?.isActive ?: false,
        country = country.orEmpty(),
        zip = postalCode.orEmpty()
    )

    /**
     * Asks the site to send the user a new verification link: POST rest/user/{user}/verify with the site in the
     * SiteId header (postUserRelation's first argument goes into the URL, its second into the header).
     */
    override fun sendVerificationLink(request: VerificationLinkRequest): Flow<Unit> = flow {
        // Suspends until a listener fires: success emits Unit once, and an error makes the flow
        // throw it.
        emit(suspendCancellableCoroutine<Unit> { continuation ->
            userApi.postUserRelation(
                request.username,
                request.siteId,
                { continuation.resume(Unit) },
                { error -> continuation.resumeWithException(error) }
            )
        })
    }
}
