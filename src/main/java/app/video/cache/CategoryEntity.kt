/*
 * Room entity for the categories table, keyed by id, that also acts as a cache entry whose
 * timestamp is stored in the diff_timestamp column.
 */
package app.video.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheEntry

@Entity(tableName = "categories")
class CategoryEntity(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "diff_timestamp") val diffTimestamp: Long = System.currentTimeMillis()
) : CacheEntry {

    /**
     * Exposes diff_timestamp as the cache entry time. It defaults to the wall-clock time at
     * construction, while Room passes the stored value when it reads a row back.
     */
    override val timestamp: Long
        get() = diffTimestamp

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        // The timestamp takes part in equality, so two categories with the same id, name and
        // description are unequal if they were built at different times.
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Logs print this as CachedCategory, not the class name.
        return "CachedCategory(id=$id, name=$name, description=$description, timestamp=$timestamp)"
    }


}
