package com.weldaza.fma.core.functional

/**
 * The state of a value that is loaded asynchronously.
 * [Result] is the finished state: [Success] or [Error].
 */
sealed class Resource2<out T> {

    /**
     * Result excludes Loading, so a when over it needs only Success and Error.
     */
    sealed class Result<out T> : Resource2<T>()

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val throwable: Throwable) : Result<Nothing>()

    /**
     * Loading may carry earlier data to show while the load runs.
     */
    data class Loading<out T>(val data: T? = null) : Resource2<T>()

    companion object {
        fun <T> success(data: T): Resource2<T> = Success(data)

        fun <T> error(throwable: Throwable): Resource2<T> = Error(throwable)

        fun <T> loading(data: T? = null): Resource2<T> = Loading(data)

        suspend fun <T> of(doAction: suspend () -> T): Result<T> = RemoteCall.execute(doAction)
    }
}
