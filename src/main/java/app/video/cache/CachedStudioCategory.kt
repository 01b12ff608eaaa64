/*
 * Room query result that joins one studio_categories row with the categories row whose id equals
 * its category_id. Equality, hashing and printing combine both parts, and category is null when no
 * category row matches.
 */
package app.video.cache

import androidx.room.Embedded
import androidx.room.Relation

class CachedStudioCategory(

    @Embedded val studioCategory: StudioCategoryEntity,

    @Relation(entityColumn = "id", parentColumn = "category_id")
    val category: CategoryEntity?

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedStudioCategory) return false

        if (studioCategory != other.studioCategory) return false
        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = studioCategory.hashCode()
        // A missing category adds 0, so the hash is then just 31 times the link row's hash.
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CachedStudioCategory(studioCategory=$studioCategory, category=$category)"
    }
}
