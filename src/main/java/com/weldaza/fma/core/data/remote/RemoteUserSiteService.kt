package com.weldaza.fma.core.data.remote

import com.galrelor.domain.UserSite

/** The user's sites and the verification of the user at a site. */
interface RemoteUserSiteService {
    suspend fun getUserSites(): List<UserSite>

    /**
     * Status is sent as a number; no other values are checked here.
     */
    suspend fun updateUserSiteStatus(siteId: Long, status: Long)
}
