/*
 * Room entity for the videos table, one row per id, that flattens a CategoryEntity and a
 * DifficultyEntity into prefixed columns, so each video row carries its own copies of both.
 * CachedVideoCollection finds videos through the resulting category_id column. Equality and
 * hashing cover every property, including the nested entities and their timestamps. Any change,
 * even only a refreshed timestamp, therefore makes two videos differ.
 */
package app.video.cache

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheEntry
import java.util.Date

/**
 * Column names come from the ColumnInfo names, and from the property name for timestamp. The
 * embedded prefixes turn the nested id into category_id and difficulty_id, and diff_timestamp into
 * category_diff_timestamp and difficulty_diff_timestamp, so they don't clash with this table's own
 * id and description columns. Room can store the two Date fields only through a type converter.
 */
@Entity(tableName = "videos")
class VideoEntity(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "studio_id") val studioId: Long,

    // Video details
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "created") val created: Date,
    @ColumnInfo(name = "last_modified") val lastModified: Date,
    @ColumnInfo(name = "popularity") val popularity: Int,
    @ColumnInfo(name = "duration_seconds") val durationSeconds: Long,
    @ColumnInfo(name = "playback_url") val playbackUrl: String,
    @ColumnInfo(name = "thumbnail_url") val thumbnailUrl: String?,
    @ColumnInfo(name = "rotation") val rotation: String,
    @ColumnInfo(name = "width") val width: Int,
    @ColumnInfo(name = "height") val height: Int,
    @ColumnInfo(name = "aspect_ratio") val aspectRatio: Float,
    @ColumnInfo(name = "instructor") val instructor: String,

    // Embedded categories and difficulty.
    @Embedded(prefix = "category_") val category: CategoryEntity,
    @Embedded(prefix = "difficulty_") val difficulty: DifficultyEntity,

    override val timestamp: Long = System.currentTimeMillis()
) : CacheEntry {

    /**
     * Has no members; it gives companion extension functions a receiver.
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoEntity) return false

        if (id != other.id) return false
        if (studioId != other.studioId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (created != other.created) return false
        if (lastModified != other.lastModified) return false
        if (popularity != other.popularity) return false
        if (durationSeconds != other.durationSeconds) return false
        if (playbackUrl != other.playbackUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (rotation != other.rotation) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (aspectRatio != other.aspectRatio) return false
        if (instructor != other.instructor) return false
        // The nested entities compare with their own equals, which includes their timestamps.
        if (category != other.category) return false
        if (difficulty != other.difficulty) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + studioId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + lastModified.hashCode()
        // Int fields such as popularity, width and height are added directly rather than through
        // hashCode.
        result = 31 * result + popularity
        result = 31 * result + durationSeconds.hashCode()
        result = 31 * result + playbackUrl.hashCode()
        // A null thumbnailUrl contributes 0.
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + aspectRatio.hashCode()
        result = 31 * result + instructor.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + difficulty.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Logs print this as CachedVideo, with the nested entities shown through their own
        // toString.
        return "CachedVideo(id=$id, studioId=$studioId, title=$title, description=$description, created=$created, lastModified=$lastModified, popularity=$popularity, durationSeconds=$durationSeconds, playbackUrl=$playbackUrl, thumbnailUrl=$thumbnailUrl, rotation=$rotation, width=$width, height=$height, aspectRatio=$aspectRatio, instructor=$instructor, category=$category, difficulty=$difficulty, timestamp=$timestamp)"
    }
}
