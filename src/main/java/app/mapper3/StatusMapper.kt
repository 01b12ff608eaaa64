/*
 * Converts a nullable cached category entity into a Category model.
 */
package app.mapper3

import app.video.cache.CategoryEntity
import videorepo.Category

object StatusMapper {
    fun toDownloadState(entity: CategoryEntity?): Category {
        // A missing entity yields the All category instead of null.
        if (entity == null) return Category.All
        return Category(
            id = entity.id,
            name = entity.name,
            description = entity.description,
        )
    }
}
