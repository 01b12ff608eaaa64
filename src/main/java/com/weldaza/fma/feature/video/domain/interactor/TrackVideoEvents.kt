package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.ExoPlayer
import java.time.ZonedDateTime
import videorepo.VideoEvent

/**
 * Creates play events of a video at the player's current position.
 */
class TrackVideoEvents(private val videoPlayer: ExoPlayer) {

    /**
     * The position is truncated to whole seconds, so 12_999 ms gives 12. The player is read on the
     * calling thread.
     */
    fun createVideoEvent(videoId: String, type: VideoEvent.Type): VideoEvent =
        VideoEvent(
            occurredAt = ZonedDateTime.now(),
            videoId = videoId,
            positionInSeconds = (videoPlayer.currentPosition / 1000).toInt(),
            eventType = type
        )
}
