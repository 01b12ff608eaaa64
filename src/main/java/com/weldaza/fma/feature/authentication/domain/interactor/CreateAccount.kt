/*
 * Creates a user account with the selected location's subscriber id copied into the identity, and
 * rethrows HTTP failures as app errors. JSON client-error bodies become an ErrorException when
 * mapping yields one. Other failures go through HttpErrorFactory.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.errors.ErrorException
import app.validation.mapErrorResult
import app.visit.SuspendUseCase
import com.weldaza.fma.core.data.remote.service.UserApiService
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.google.gson.Gson
import model.VideoBoundaryCallback
import net.ellazo.HttpErrorFactory
import retrofit2.HttpException
import signup.IdentityUser

class CreateAccount(
    private val userGatewayService: UserApiService,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val gson: Gson
) : SuspendUseCase<IdentityUser, IdentityUser> {
    override suspend fun invoke(param: IdentityUser?): IdentityUser {
        // A null identity is rejected before any network call.
        if (param == null) throw IllegalArgumentException()
        return try {
            // Only HttpException is caught below, so failures from this lookup and non-HTTP errors
            // propagate unchanged.
            val subscriberId = getSelectedLocationSubscriberId.loadSubscriberId()
            userGatewayService.createUser(param.copy(subscriberId = "$subscriberId"))
        } catch (error: HttpException) {
            val response = error.response()
            // The throw applies to whichever branch produces the exception, so this catch never
            // returns normally.
            throw if (response == null) {
                HttpErrorFactory.fromResponse(null, error.code())
            } else {
                val body = response.errorBody()
                val code = response.code()
                val contentType = body?.contentType()?.toString() ?: ""
                // For example, a 422 with application/json is parsed, while a 500, or a 404 with a
                // text/html body, goes straight to the factory.
                if (body != null && code in 400..499 && contentType.contains("json")) {
                    val rawJson = body.string()
                    val result = gson.fromJson(rawJson, VideoBoundaryCallback::class.java)
                    val exception = result
                        ?.mapErrorResult()
                        ?.let { mapped -> ErrorException(mapped, error) }
                    exception ?: HttpErrorFactory.fromResponse(body, code)
                } else {
                    HttpErrorFactory.fromResponse(body, code)
                }
            }
        }
    }
}
