/*
 * Retrofit call that updates one visit with a VisitUpdateRequest body.
 */
package com.weldaza.fma.core.data.remote.service

import netrequest.VisitUpdateRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserVisitsService {

    /**
     * The site goes in the SiteId header, not the path. The call returns nothing on success and
     * throws on an unsuccessful HTTP status.
     */
    @PUT("rest/visits/{visitId}")
    suspend fun updateVisit(
        @Header("SiteId") siteId: String,
        @Path("visitId") visitId: Long,
        @Body request: VisitUpdateRequest
    )
}
