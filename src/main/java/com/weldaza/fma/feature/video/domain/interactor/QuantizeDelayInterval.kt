/*
 * Computes how long to wait before the next playback position read, so reads land on whole
 * multiples of the interval. The interval defaults to 1000 and the tolerance to 25.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.PlaybackPositionParam
import app.visit.UseCase

class QuantizeDelayInterval(private val interval: Long = 1000, private val tolerance: Long = 25) :
    UseCase<PlaybackPositionParam?, Long> {
    // Delay until the next whole interval of playback, never shorter than the tolerance
    override fun invoke(param: PlaybackPositionParam?): Long {
        // A null param yields the plain interval.
        return param?.let { (position, duration) ->
            return when {
                position <= 0 -> interval
                position < interval -> interval - position
                // Near the end it waits only the remaining time, e.g. 9400 of 10000 waits 600.
                duration - position <= interval -> duration - position
                // Positions within tolerance of a boundary, such as 3010 or 2990, wait a full
                // interval instead of a tiny step.
                position % interval <= tolerance || position % interval >= interval - tolerance -> interval
                else -> interval - (position % interval)
            }.coerceAtLeast(tolerance)
        } ?: interval
    }
}
