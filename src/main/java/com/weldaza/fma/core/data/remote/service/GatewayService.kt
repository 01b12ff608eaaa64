/*
 * Retrofit call that fetches a site's schedule tabs from the gateway.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SubscriberTabsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GatewayService {

    /**
     * siteId fills the URL path. includeConsumerTabs is sent as a true or false query parameter.
     */
    @GET("sites/{siteId}/tabs")
    suspend fun fetchSubscriberTabs(
        @Path("siteId") siteId: Long,
        @Query("includeConsumerTabs") includeConsumerTabs: Boolean
    ): SubscriberTabsResponse
}
