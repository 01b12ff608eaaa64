/*
 * Room entity for the difficulties table, keyed by id. It holds a name and a cache time in
 * diff_timestamp, which defaults to the construction time and is exposed through timestamp.
 */
package app.video.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheEntry

@Entity(tableName = "difficulties")
class DifficultyEntity(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "diff_timestamp") val diffTimestamp: Long = System.currentTimeMillis()
) : CacheEntry {
    override val timestamp: Long
        get() = diffTimestamp

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DifficultyEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Equality includes the timestamp, so a re-fetched difficulty with the same id and name is
        // still unequal to an older copy.
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Logs print this as CachedDifficulty.
        return "CachedDifficulty(id=$id, name=$name, timestamp=$timestamp)"
    }

}
