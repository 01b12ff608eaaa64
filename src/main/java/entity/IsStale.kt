/*
 * Checks cached staff and gender options against a one-day maximum age.
 */
package entity

import java.util.concurrent.TimeUnit

/** Cached rows older than this are stale. */
private val MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1)

private fun isOlderThanMaxAge(timestamp: Long): Boolean =
    System.currentTimeMillis() - timestamp > MAX_AGE_MILLIS

fun StaffRemote.isStale(): Boolean = isOlderThanMaxAge(timestamp)

/**
 * One old row makes the list stale; an empty list never is.
 */
fun isStale(options: List<CachedGenderOption>): Boolean = options.any { isOlderThanMaxAge(it.timestamp) }
