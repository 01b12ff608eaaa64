package videorepo

import java.time.ZonedDateTime

/**
 * A play event of a video at a position, sent to the play event log.
 */
data class VideoEvent(
    val occurredAt: ZonedDateTime,
    val videoId: String,
    val positionInSeconds: Int,
    val eventType: Type
) {
    /**
     * value is the string written to the log, e.g. "still_watching" for STILL_WATCHING.
     */
    enum class Type(val value: String) {
        STILL_WATCHING("still_watching")
    }
}
