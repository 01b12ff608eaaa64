/*
 * Carries a playback position together with the media duration as one value.
 */
package app.video

data class PlaybackPositionParam(
    val position: Long,
    val duration: Long
)
