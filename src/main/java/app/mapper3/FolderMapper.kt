/*
 * Builds a CategoryRecord from a cached studio category by pairing the mapped category with a
 * video count.
 */
package app.mapper3

import app.video.cache.CachedStudioCategory
import videorepo.CategoryRecord

object FolderMapper {
    fun toFolder(entity: CachedStudioCategory): CategoryRecord {
        val category = StatusMapper.toDownloadState(entity.category)
        // The video count comes from the nested studioCategory's count.
        val folderId = entity.studioCategory.count
        return CategoryRecord(
            category = category,
            videoCount = folderId,
        )
    }
}
