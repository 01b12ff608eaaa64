/*
 * Retrofit interface for the gym API. Each suspend call puts an id into the path. Most calls
 * return a parsed model, but the promotions call returns the raw body for a separate parser to
 * read.
 */
package com.weldaza.fma.core.data.remote.service

import clientdata.ClientAccount
import clientdata.ClientVersion
import clientdata.GymEntry
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GymService {

    @GET("/api2/gym/{gymId}")
    suspend fun getGym(@Path("gymId") gymId: Int): ClientAccount

    @GET("/api2/all_gym/{ownerId}")
    suspend fun getAllGyms(@Path("ownerId") ownerId: Int): List<GymEntry>

    /**
     * The version string and build number go in the query string, for example
     * /api2/check_user/7?appVersion=2.1&build=210.
     */
    @GET("/api2/check_user/{ownerId}")
    suspend fun checkUser(
        @Path("ownerId") ownerId: Int,
        @Query("appVersion") appVersion: String,
        @Query("build") build: Long,
    ): ClientVersion

    /** A promotion group's promotions, as json.parsers.PromoParser reads them (`promos`). */
    @GET("/api2/promos/{promoGroupId}")
    suspend fun getPromos(@Path("promoGroupId") promoGroupId: Long): ResponseBody
}
