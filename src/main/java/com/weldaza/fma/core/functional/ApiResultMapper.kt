/*
 * Runs a suspending call and sorts its outcome into a ResultModel: a body becomes Success, a null
 * body EmptyResult, an HTTP error its parsed ApiError or else an ExceptionResult, an I/O failure
 * NetworkErrorResult, and anything else ExceptionResult.
 */
package com.weldaza.fma.core.functional

import app.dto.ApiError
import app.result.ResultModel
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/** Runs a Retrofit call and turns its body, error body or failure into a [ResultModel]. */
class ApiResultMapper(private val gsonAdapter: GsonAdapter) {

    suspend fun <T> wrap(call: suspend () -> T?): ResultModel<T> =
        try {
            call()?.let { ResultModel.Success(it) } ?: ResultModel.EmptyResult
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the catch-all below does not turn a cancelled
            // coroutine into a result.
            throw e
        } catch (e: HttpException) {
            // If the error body is missing or cannot be read or parsed, the result is null, so the
            // branch below falls back to an ExceptionResult with the HTTP status message.
            val error = try { e.response()?.errorBody()?.string()?.let { gsonAdapter.fromJson(it, ApiError::class.java) } } catch (parseError: Exception) { null }
            if (error != null) ResultModel.ApiErrorResult(error) else ResultModel.ExceptionResult(e, e.message())
        } catch (e: IOException) {
            ResultModel.NetworkErrorResult(e)
        } catch (e: Exception) {
            ResultModel.ExceptionResult(e, e.message)
        }
}
