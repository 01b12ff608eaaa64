/*
 * Records a video's id with its playback position and duration.
 */
package app.video

/**
 * Both millisecond values default to 0 when omitted.
 */
data class LastKnownVideoStateParam(
    val videoId: String,
    val videoPositionMillis: Long = 0,
    val videoDurationMillis: Long = 0
)
