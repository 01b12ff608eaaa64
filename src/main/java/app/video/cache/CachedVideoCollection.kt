/*
 * Room query result that embeds a studio and category pair and loads every videos row whose
 * category_id column equals the pair's category_id. That column exists because VideoEntity embeds
 * its CategoryEntity with the prefix "category_", so it holds the category's id.
 */
package app.video.cache

import androidx.room.Embedded
import androidx.room.Relation

class CachedVideoCollection(

        @Embedded val category: CachedStudioCategory,

        @Relation(
                entityColumn = "category_id",
                parentColumn = "category_id"
        )
        val videos: List<VideoEntity>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedVideoCollection) return false

        if (category != other.category) return false
        // List equality is order-sensitive, so the same videos in a different order make two
        // collections unequal.
        if (videos != other.videos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + videos.hashCode()
        return result
    }

    override fun toString(): String {
        return "CachedVideoCollection(category=$category, videos=$videos)"
    }
}
