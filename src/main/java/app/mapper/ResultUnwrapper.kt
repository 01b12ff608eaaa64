/*
 * Returns a result's mapped success value or throws ApiException2, so callers can use exceptions
 * instead of branching on the result type.
 */
package app.mapper

import app.error.ApiError
import app.error.ApiException2
import app.error.ExceptionError
import app.error.NetworkError
import app.result.ResultModel

object ResultUnwrapper {
    /**
     * Each failure variant is wrapped in ApiException2 with its own cause type, so catching code
     * inspects the cause to tell API, network, exception and empty results apart. The mapper runs
     * only on success, and its own exceptions propagate unwrapped. The when covers five variants
     * without else, so a new variant breaks compilation here.
     */
    fun <T, R> unwrapOrThrow(result: ResultModel<T>, successMapper: (T) -> R): R {
        return when (result) {
            is ResultModel.Success -> successMapper(result.data)
            is ResultModel.ApiErrorResult -> throw ApiException2(cause = ApiError(result.error))
            is ResultModel.NetworkErrorResult -> throw ApiException2(cause = NetworkError(result.error))
            is ResultModel.ExceptionResult -> throw ApiException2(cause = ExceptionError(result.throwable, result.message))
            is ResultModel.EmptyResult -> throw ApiException2(cause = IllegalStateException("Api Response was unexpectedly null"))
        }
    }
}
