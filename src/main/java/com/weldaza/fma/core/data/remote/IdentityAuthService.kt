/*
 * Retrofit interface for the identity server's token endpoint. Both methods post a form-encoded
 * body to connect/token and return an OAuthAccessToken. They differ only in the grant fields they
 * send.
 */
package com.weldaza.fma.core.data.remote

import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** The identity server's token endpoint (POST connect/token). */
interface IdentityAuthService {

    @FormUrlEncoded
    @POST("connect/token")
    suspend fun loginWithPassword(
        @Header("Authorization") clientId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Field("SubscriberId") subscriberId: Long? = null
    ): OAuthAccessToken

    /**
     * Same endpoint; the refresh token takes the place of username and password.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun refreshToken(
        @Header("Authorization") clientId: String,
        @Field("refresh_token") refreshToken: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String
    ): OAuthAccessToken
}
