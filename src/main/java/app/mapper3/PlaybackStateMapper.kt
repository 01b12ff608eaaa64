/*
 * Collapses ExoPlayer's playback state and play-when-ready flag into one VideoPlayerState.
 */
package app.mapper3

import com.google.android.exoplayer2.Player
import videorepo.VideoPlayerState

object PlaybackStateMapper {
    /**
     * Any other state value, including STATE_IDLE, maps to Idle.
     */
    fun map(playWhenReady: Boolean, playbackState: Int): VideoPlayerState =
        when (playbackState) {
            Player.STATE_BUFFERING -> VideoPlayerState.Buffering
            // For example, (false, STATE_READY) gives Paused.
            Player.STATE_READY -> if (playWhenReady) VideoPlayerState.Playing else VideoPlayerState.Paused
            Player.STATE_ENDED -> VideoPlayerState.Ended
            else -> VideoPlayerState.Idle
        }
}
