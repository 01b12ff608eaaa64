/*
 * Maps a domain play event into the remote request body, formatting when it occurred as an ISO
 * date-time string.
 */
package com.galrelor.videoplayer.data.remote.mapper

import java.time.format.DateTimeFormatter
import video.VideoPlayEventBody
import videorepo.VideoEvent

internal fun VideoEvent.toRemote(): VideoPlayEventBody {
    return VideoPlayEventBody(
        _when = this.occurredAt.format(DateTimeFormatter.ISO_DATE_TIME),
        videoId = this.videoId,
        videoPositionInSeconds = this.positionInSeconds,
        playEventType = eventType.value
    )
}
