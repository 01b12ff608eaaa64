package com.galrelor.videoplayer.data.cache

/**
 * A cached row; [timestamp] is when it was stored, in epoch milliseconds.
 */
interface CacheEntry {
    /**
     * Compare with System.currentTimeMillis() to judge an entry's age.
     */
    val timestamp: Long
}
