/*
 * Retrofit declarations for the nonce request and the video reference data, bound in NetworkModule
 * to the content-management base URL.
 */
package com.galrelor.videoplayer.data.remote.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import video.VideoNonceBody
import video.VideoNonceResponse
import video.VideoReferenceDataResponse

interface VideoAuthApi {
    @POST("auth/nonce")
    suspend fun requestNonce(@Body body: VideoNonceBody): VideoNonceResponse

    @GET("reference_data/video")
    suspend fun getVideoReferenceData(): VideoReferenceDataResponse
}
