/*
 * Declares Retrofit endpoints that create a user and request a verification code. Their paths are
 * relative to the configured base URL.
 */
package com.weldaza.fma.core.data.remote.service

import netrequest.VerificationParams
import retrofit2.http.Body
import retrofit2.http.POST
import signup.IdentityUser

interface UserApiService {

    @POST("V2/Users")
    suspend fun createUser(@Body user: IdentityUser): IdentityUser

    @POST("V2/Users/VerificationRequests")
    suspend fun requestVerificationCode(@Body verificationParams: VerificationParams): String
}
