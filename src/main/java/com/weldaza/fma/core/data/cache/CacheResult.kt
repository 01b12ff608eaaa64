package com.weldaza.fma.core.data.cache

/** What a cache holds for a request: a [Hit] with its value, nothing, or a value too old to use. */
sealed class CacheResult<out T> {
    data class Hit<out T>(val value: T) : CacheResult<T>()

    /**
     * CacheEmpty and CacheStale are single objects, so checks use "is" or "==".
     */
    object CacheEmpty : CacheResult<Nothing>()

    object CacheStale : CacheResult<Nothing>()
}
