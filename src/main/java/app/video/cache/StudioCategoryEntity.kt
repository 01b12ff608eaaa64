/*
 * Room entity for studio_categories that holds a count and a cache time for each studio and
 * category pair. CachedStudioCategory embeds it and joins its category_id to CategoryEntity.id,
 * and CachedVideoCollection uses the same column to gather videos.
 */
package app.video.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.galrelor.videoplayer.data.cache.CacheEntry

/**
 * The composite key means a given studio_id and category_id pair can occupy only one row.
 */
@Entity(tableName = "studio_categories", primaryKeys = ["studio_id", "category_id"])
class StudioCategoryEntity(
    @ColumnInfo(name = "studio_id") val studioId: Long,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "count") val count: Int,
    @ColumnInfo(name = "aggregated_timestamp") val aggregatedTimestamp: Long = System.currentTimeMillis()
): CacheEntry {
    /**
     * The cache time comes from aggregated_timestamp, which defaults to construction time for new
     * objects.
     */
    override val timestamp: Long
        get() = aggregatedTimestamp

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StudioCategoryEntity) return false

        if (studioId != other.studioId) return false
        if (categoryId != other.categoryId) return false
        if (count != other.count) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = studioId.hashCode()
        result = 31 * result + categoryId.hashCode()
        // count is already an Int, so it is mixed in directly without calling hashCode.
        result = 31 * result + count
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "CachedAggregatedCategory(studioId=$studioId, categoryId=$categoryId, count=$count, timestamp=$timestamp)"
    }

}
