package com.galrelor.videoplayer.data.remote.mapper

import java.time.format.DateTimeFormatter
import video.VideoPlayEventBody
import videorepo.VideoEvent

internal fun VideoEvent.toRemote(): VideoPlayEventBody {
    return VideoPlayEventBody(
        whenOccurred = this.occurredAt.format(DateTimeFormatter.ISO_DATE_TIME),
        videoId = this.videoId,
        positionInSeconds = this.positionInSeconds,
        eventType = eventType.value
    )
}
