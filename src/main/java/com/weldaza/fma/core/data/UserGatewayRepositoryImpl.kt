/*
 * Requests a verification code and returns it, or an empty string when the service returns null.
 * HTTP failures become exceptions: a 4xx JSON body that parses becomes ApiErrorException with its
 * message, and every other failure goes through HttpErrorFactory.
 */
package com.weldaza.fma.core.data

import app.data.repository.NameResolver
import com.google.gson.Gson
import dto.ErrorBodyDto
import exception.ApiErrorException
import net.ellazo.HttpErrorFactory
import netrequest.VerificationParams
import retrofit2.HttpException
import com.weldaza.fma.core.data.remote.service.UserApiService

/**
 * Gateway repository implementation for user-related operations.
 *
 * This repository handles verification email requests.
 */
class UserGatewayRepositoryImpl(
    private val userGatewayService: UserApiService,
    private val gson: Gson
) : NameResolver {

    override suspend fun resolveName(params: VerificationParams): String {
        return try {
            userGatewayService.requestVerificationCode(params) ?: ""
        } catch (e: HttpException) {
            val response = e.response()
            if (response == null) {
                // Without a response there is no body, so only the status code is passed on.
                throw HttpErrorFactory.fromResponse(null, e.code())
            }

            val errorBody = response.errorBody()
            val errorCode = response.code()
            // With no body this is the string "null", which fails the json check below.
            val contentType = errorBody?.contentType().toString()

            if (errorBody != null && errorCode in 400..499 && contentType.contains("json")) {
                // Reads the body into a string once, which consumes it.
                val errorJson = errorBody.string()
                val errorDto = gson.fromJson(errorJson, ErrorBodyDto::class.java)

                // A body that parses to null, such as an empty one, falls back to the factory
                // error.
                throw errorDto?.let { ApiErrorException(errorDto.message, e) }
                    ?: HttpErrorFactory.fromResponse(errorBody, errorCode)
            } else {
                // Not a JSON error or status code is out of the 4xx range
                throw HttpErrorFactory.fromResponse(errorBody, errorCode)
            }
        }
    }
}
