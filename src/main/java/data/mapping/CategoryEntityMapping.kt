/*
 * Converts a category record and its count into a cache entity tagged with the given studio id.
 */
package data.mapping

import app.video.cache.StudioCategoryEntity
import videorepo.CategoryRecord

internal fun CategoryRecord.toEntity(studioId: Long): StudioCategoryEntity =
    StudioCategoryEntity(
        studioId = studioId,
        categoryId = category.id,
        count = count
    )
