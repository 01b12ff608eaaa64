/*
 * Retrofit service for the SyreNix icon, class and reservation endpoints, plus an enum that picks
 * the base URL. Every call suspends and returns a Retrofit Response, so non-2xx statuses arrive as
 * values to inspect rather than as exceptions. Query parameters passed as null are left out.
 */
package com.galrelor.syrenix.api

import com.galrelor.syrenix.api.request.UpsertReservationRequest
import com.galrelor.syrenix.api.response.GetIconsResponse
import com.galrelor.syrenix.api.response.GetReservationsResponse
import com.galrelor.syrenix.api.response.StandardClassResponse
import com.galrelor.syrenix.api.response.StandardReservationResponse
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SyreNixApi {

    enum class Environment(private val baseUrl: HttpUrl, private val scopes: List<String>) {

        STAGING(
            "https://www.staging.service.example/SyreNix/syrenix/".toHttpUrl(),
            emptyList()
        ),
        PROD(
            "https://www.service.example/SyreNix/syrenix/".toHttpUrl(),
            emptyList()
        ),
        /**
         * Kotlin needs this semicolon to end the entries because a member function follows.
         */
        ;

        /** The service's host, or the setting `chiseledgym.server` (the studio's host on this machine) when set. */
        fun getBaseUrl(): HttpUrl =
            System.getProperty("chiseledgym.server")?.let { (it.trimEnd('/') + "/SyreNix/syrenix/").toHttpUrl() } ?: baseUrl
    }

    /**
     * All four parameters are nullable, and any that is null is omitted from the query.
     */
    @GET("v1/icon")
    suspend fun getIcons(
        @Query("siteId") siteId: Int?,
        @Query("locationId") locationId: Int?,
        @Query("pageNumber") pageNumber: Int?,
        @Query("pageSize") pageSize: Int?
    ): Response<GetIconsResponse>


    @POST("v1/reservation")
    suspend fun createReservation(
        @Body body: UpsertReservationRequest
    ): Response<StandardReservationResponse>

    /**
     * Here externalId is a String sent as reservationExternalId, unlike the Boolean of the same
     * name in getReservation.
     */
    @PUT("v1/reservation/{reservationId}/confirm")
    suspend fun confirmReservation(
        @Path("reservationId") reservationId: String,
        @Query("siteId") siteId: Int?,
        @Query("locationId") locationId: Int?,
        @Query("reservationExternalId") externalId: String?
    ): Response<StandardReservationResponse>


    /**
     * includeDetails and externalId are Boolean query flags; null omits them.
     */
    @GET("v1/class/{classId}")
    suspend fun getClassDetails(
        @Path("classId") classId: String,
        @Query("siteId") siteId: Int?,
        @Query("locationId") locationId: Int?,
        @Query("includeDetails") includeDetails: Boolean?,
        @Query("isClassExternalId") externalId: Boolean?
    ): Response<StandardClassResponse>


    @GET("v1/reservation/{reservationId}")
    suspend fun getReservation(
        @Path("reservationId") reservationId: String,
        @Query("siteId") siteId: Int?,
        @Query("locationId") locationId: Int?,
        @Query("isReservationExternalId") externalId: Boolean?
    ): Response<StandardReservationResponse>

    /**
     * Uses the same body type as createReservation, but sends it with PUT to the reservation's own
     * path.
     */
    @PUT("v1/reservation/{reservationId}")
    suspend fun updateReservation(
        @Path("reservationId") reservationId: String,
        @Body body: UpsertReservationRequest
    ): Response<StandardReservationResponse>

    /**
     * These query names are capitalised, unlike the other endpoints. classIds is sent as one
     * string, and paging defaults to page 1 with 25 items.
     */
    @GET("v1/reservation")
    suspend fun getReservationsInClasses(
        @Query("SiteId") siteId: Int? = null,
        @Query("LocationId") locationId: Int? = null,
        @Query("ClassExternalIds") classIds: String? = null,
        @Query("MemberExternalId") memberExternalId: String? = null,
        @Query("PageNumber") pageNumber: Int = 1,
        @Query("PageSize") pageSize: Int = 25
    ): Response<GetReservationsResponse>

    /**
     * Shares the path of getReservationsInClasses but filters by ClassId and defaults to 10 items
     * per page.
     */
    @GET("v1/reservation")
    suspend fun getReservationsInClass(
        @Query("SiteId") siteId: Int? = null,
        @Query("LocationId") locationId: Int? = null,
        @Query("ClassId") classId: String? = null,
        @Query("MemberExternalId") memberExternalId: String? = null,
        @Query("PageNumber") pageNumber: Int = 1,
        @Query("PageSize") pageSize: Int = 10
    ): Response<GetReservationsResponse>


}
