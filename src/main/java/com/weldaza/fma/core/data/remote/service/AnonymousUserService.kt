package com.weldaza.fma.core.data.remote.service

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A suspend call with no return type throws HttpException on a non-2xx status such as 404.
 */
interface AnonymousUserService {

    /** Succeeds when an account with the e-mail exists; fails with HTTP 404 when not. */
    @GET("V2/Users")
    suspend fun doesUserExist(@Query("email") email: String)
}
