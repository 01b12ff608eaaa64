/*
 * Records a visit for a site and user through the visit repository, then clears the observable
 * cache. HTTP failures from either call are turned into domain exceptions. signIn only delegates
 * to invoke, which rejects null params. The private extension reads the Retrofit error response
 * and chooses the exception to throw.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.booking.params.SiteAndUserParam
import app.data.repository.ObservableCache
import app.data.repository.VisitRepository
import app.signin.SignInWindowException
import app.visit.SuspendUseCase
import com.google.gson.Gson
import api.ApiError
import net.ellazo.HttpErrorFactory
import payment.DataError
import retrofit2.HttpException

class SignInClient(private val userVisitsRepository: VisitRepository, private val homeModuleRepo: ObservableCache, private val gson: Gson) : SuspendUseCase<SiteAndUserParam, Unit> {

    suspend fun signIn(params: SiteAndUserParam) = invoke(params)

    override suspend fun invoke(params: SiteAndUserParam?) {
        if (params == null) throw IllegalArgumentException()
        try {
            userVisitsRepository.updateVisit(params.siteId, params.userId)
            // This runs only after updateVisit returns, so a failed update leaves the cache
            // untouched.
            homeModuleRepo.clear()
        } catch (ex: HttpException) {
            // Only HttpException is translated here; any other exception propagates unchanged.
            throw ex.toSignInException()
        }

    }


    // Client errors with a JSON body are parsed into an ApiError; code 622 gets its own exception type
    private fun HttpException.toSignInException(): Exception {
        // With no response at all, the factory gets a null body and the exception's own status
        // code.
        val errorResponse = response() ?: return HttpErrorFactory.fromResponse(null, code())
        val errorBody = errorResponse.errorBody()
        val code = errorResponse.code()
        // A missing body or content type gives the text "null", which fails the json check below.
        val contentType = errorBody?.contentType().toString()
        // For example, a 404 with an application/json body is parsed, while a 500, or a 404 with a
        // text/html body, goes to the factory.
        val signInException = if (errorBody != null && code in 400..499 && contentType.contains("json")) {
            val errorString = gson.fromJson<ApiError>(errorBody.string(), ApiError::class.java)
            // A null parse result falls back to the factory with the body and status.
            if (errorString != null) {
                val exception = if (errorString.code == 622) {
                    SignInWindowException(errorString, this)
                } else {
                    // Codes other than 622 keep the parsed code as a string and pass the message
                    // twice.
                    DataError(errorString.message, this, errorString.code.toString(), errorString.message)
                }
                exception
            } else {
                HttpErrorFactory.fromResponse(errorBody, code)
            }
        } else {
            HttpErrorFactory.fromResponse(errorBody, code)
        }
        return signInException
    }
}
