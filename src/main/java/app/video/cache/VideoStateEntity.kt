/*
 * Room entity for video_state that keeps one playback row per video id, holding a VideoState
 * stage, a progress value and a cache timestamp. The timestamp defaults to construction time, and
 * the column names come from the property names because none are set.
 */
package app.video.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheEntry

@Entity(tableName = "video_state")
class VideoStateEntity(
    @PrimaryKey val videoId: String,
    val videoState: VideoState,
    val progress: Long,
    override val timestamp: Long = System.currentTimeMillis()
) : CacheEntry {

    enum class VideoState {
        UNWATCHED,
        IN_PROGRESS,
        COMPLETED
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoStateEntity) return false

        if (videoId != other.videoId) return false
        if (videoState != other.videoState) return false
        if (progress != other.progress) return false
        // Equality includes the timestamp, so saving the same state and progress again gives an
        // unequal object.
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + videoState.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "CachedVideoState(videoId=$videoId, videoState=$videoState, progress=$progress, timestamp=$timestamp)"
    }
}
