/*
 * Retrofit call that fetches a site's staff by a list of ids, sending the site as a SiteId header.
 */
package com.weldaza.fma.core.data.remote

import entity.StaffRemote
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Staff members of a site (GET rest/staff). */
interface RemoteStaffService {
    /**
     * Retrofit repeats the parameter for each id, e.g. staffIds=1&staffIds=2.
     */
    @GET("rest/staff")
    suspend fun getStaffByIds(
        @Query("staffIds") staffIds: List<Long>,
        @Header("SiteId") siteId: String
    ): List<StaffRemote>
}
