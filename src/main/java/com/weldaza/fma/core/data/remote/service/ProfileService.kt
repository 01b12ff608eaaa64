/*
 * Retrofit call that reads a site's settings as a list. The siteId string is placed in the URL
 * path exactly as given.
 */
package com.weldaza.fma.core.data.remote.service

import dto.GetReferralTypes
import retrofit2.http.GET
import retrofit2.http.Path

interface ProfileService {

    @GET("rest/sites/{siteId}/settings")
    suspend fun getSiteSettings(@Path("siteId") siteId: String): ArrayList<GetReferralTypes<*>>
}
