/*
 * Retrofit declaration of the video endpoints, each scoped by a studio id in the path and run as a
 * suspend call. Kotlin defaults such as offset 0, limit 0 and filter "ready" are sent as real
 * query values whenever a caller omits them.
 */
package com.galrelor.videoplayer.data.remote.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import video.VideoCategoriesResponse
import video.VideoCollectionsResponse
import video.VideoPlayEventBody
import video.VideoResponse
import video.VideosResponse

interface VideoApi {
    /**
     * A null categoryId or difficultyId leaves that query parameter out of the URL.
     */
    @GET("network/{studioId}/videos")
    suspend fun getVideos(
        @Path("studioId") studioId: Long,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("categoryId") categoryId: String? = null,
        @Query("difficultyId") difficultyId: String? = null,
        @Query("filter") filter: String = "ready",
    ): VideosResponse

    /**
     * Each element of categoryIds becomes its own repeated categoryIds query parameter, so
     * ["a","b"] gives categoryIds=a&categoryIds=b.
     */
    @GET("network/{studioId}/videos/faceted")
    suspend fun getVideoCollections(
        @Path("studioId") studioId: Long,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("categoryIds") categoryIds: List<String>,
        @Query("filter") filter: String = "ready",
    ): VideoCollectionsResponse

    @GET("network/{studioId}/videos/{videoId}")
    suspend fun getVideo(
        @Path("studioId") studioId: Long,
        @Path("videoId") videoId: String,
    ): VideoResponse

    @GET("network/{studioId}/videos/categories")
    suspend fun getCategories(
        @Path("studioId") studioId: Long,
        @Query("filter") filter: String = "ready",
    ): VideoCategoriesResponse

    /**
     * Returning Response<Unit> means a non-2xx status is not thrown as an exception, and the
     * caller must check it.
     */
    @POST("network/{studioId}/playevent")
    suspend fun postPlayEvent(
        @Path("studioId") studioId: Long,
        @Body event: VideoPlayEventBody,
    ): Response<Unit>
}
