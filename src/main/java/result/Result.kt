/*
 * Closed set of states, mostly singletons; Ready carries optional user and location ids, and Error
 * carries its cause.
 */
package result

sealed class Result {
    object Idle: Result()
    object Loading: Result()
    object Success: Result()
    object Cancelled: Result()
    data class Ready(val userId: Long?, val primaryLocationId: Int?): Result()
    data class Error(val cause: Throwable): Result()
    object Empty: Result()
    object Refreshing: Result()
    object Dismissed: Result()
}
