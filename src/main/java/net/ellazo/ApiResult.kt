/*
 * A sealed set of three failure outcomes, told apart by subclass rather than by any readable
 * content.
 */
package net.ellazo

sealed class ApiResult {
    class HttpFailure(error: HttpException) : ApiResult()
    class ServerFailure(error: HttpException) : ApiResult()
    class NetworkFailure(error: Exception) : ApiResult()
}
