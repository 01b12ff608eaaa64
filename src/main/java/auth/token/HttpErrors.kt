/*
 * Sorts exceptions into ApiResult kinds: HTTP 400 to 499 gives HttpFailure, 500 and above gives
 * ServerFailure, and anything else gives NetworkFailure.
 */
package auth.token

import net.ellazo.ApiResult
import net.ellazo.HttpException

internal val exceptionMapper: (Exception) -> ApiResult = { exception ->
    when (exception) {
        is HttpException ->
            when {
                exception.isClientError() -> ApiResult.HttpFailure(exception)
                // An HTTP 302 matches neither check, so it falls through to NetworkFailure.
                exception.isServerError() -> ApiResult.ServerFailure(exception)
                else -> ApiResult.NetworkFailure(exception)
            }
        else -> ApiResult.NetworkFailure(exception)
    }
}

fun HttpException.isClientError(): Boolean = code in 400..499

fun HttpException.isServerError(): Boolean = code >= 500
