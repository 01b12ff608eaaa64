package com.weldaza.fma.core.data.cache

/**
 * A cached site setting, by the type of its value: [Timed] holds a Boolean, [Basic] an Int, [Other] a String.
 * [key] is the site id, [data] the setting's name and [timestamp] its value.
 */
sealed class CacheItem {
    /**
     * All three kinds share key and data; only the type of timestamp differs, and it picks which
     * value column the row uses.
     */
    abstract val key: String
    abstract val data: String

    data class Timed(override val key: String, override val data: String, val timestamp: Boolean) : CacheItem()

    data class Basic(override val key: String, override val data: String, val timestamp: Int) : CacheItem()

    data class Other(override val key: String, override val data: String, val timestamp: String) : CacheItem()
}
