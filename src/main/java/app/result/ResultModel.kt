package app.result

import app.dto.ApiError
import java.io.IOException

/** The outcome of an API call: its data, the error body the API sent, a network failure, another failure, or no body. */
sealed class ResultModel<out T> {
    data class Success<out T>(val data: T) : ResultModel<T>()

    /**
     * Nothing as the type argument, together with out T, lets each error case stand for any
     * ResultModel<T>.
     */
    data class ApiErrorResult(val error: ApiError) : ResultModel<Nothing>()

    data class NetworkErrorResult(val error: IOException) : ResultModel<Nothing>()

    data class ExceptionResult(val throwable: Throwable, val message: String?) : ResultModel<Nothing>()

    /**
     * A call that returned no body; through Nothing it fits any T.
     */
    object EmptyResult : ResultModel<Nothing>()
}
