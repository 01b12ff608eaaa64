/*
 * Reads and updates the sites linked to the current user through suspending wrappers around
 * UserApi callbacks. Each method makes one call and leaves completion to its listener pair.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.RemoteUserSiteService
import com.galrelor.domain.UserSite
import app.database.UserApi
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UserSiteRemoteService(private val remoteUserService: UserApi) : RemoteUserSiteService {
        /**
         * No arguments are passed, so the site list depends on whatever user context UserApi
         * holds.
         */
        override suspend fun getUserSites(): List<UserSite> =
            suspendCancellableCoroutine { continuation ->
                remoteUserService.getUserSites(
                    UserSitesListener(continuation),
                    UserSitesErrorListener(continuation)
                )
            }

        /**
         * Sends both ids through postUserRelation. It returns Unit, so callers see only whether
         * the update succeeded or failed.
         */
        override suspend fun updateUserSiteStatus(siteId: Long, status: Long): Unit =
            suspendCancellableCoroutine { continuation ->
                remoteUserService.postUserRelation(
                    siteId,
                    status,
                    UpdateUserSiteStatusListener(continuation),
                    UpdateUserSiteStatusErrorListener(continuation)
                )
            }
    }
