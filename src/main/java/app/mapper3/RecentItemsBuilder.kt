/*
 * Turns a cached collection into a feed item holding at most five videos from one studio. The
 * videos are mapped, sorted by a date picked from the filter's first sort key, and then filtered
 * and capped.
 */
package app.mapper3

import app.mapper3.ItemMapper.mapAll
import app.video.cache.CachedVideoCollection
import videorepo.CategoryFilter
import videorepo.SortField
import videorepo.Video
import videorepo.VideoFeedItem
import java.util.Date

object RecentItemsBuilder {
    fun sortAndFilterRecent(
        collection: CachedVideoCollection,
        studioId: Long,
        sortOrder: Pair<CategoryFilter, Boolean>,
    ): VideoFeedItem {
        val folderModel = FolderMapper.toFolder(collection.category)

        var videos = collection.videos
            .mapAll()

        // Only the first sort key counts, and with no keys the mapped order stays as it is.
        val sortKey = sortOrder.first.sortKeys().firstOrNull()
        if (sortKey != null) {
            val sortField = sortKey.first
            // A true second element sorts oldest first and false sorts newest first.
            videos = if (sortKey.second) {
                videos.sortedBy { video ->
                    dateOf(video, sortField)
                }
            } else {
                videos.sortedByDescending { video ->
                    dateOf(video, sortField)
                }
            }
        }

        // Filtering runs after sorting, so the first five matching videos in sorted order are
        // kept, or fewer if fewer match.
        val filtered = videos
            .filter { it.studioId == studioId }
            .take(5)

        return VideoFeedItem(
            category = folderModel,
            videos = filtered,
        )
    }

    private fun dateOf(video: Video, field: SortField): Date = when (field) {
        SortField.CREATED -> video.created
        SortField.MODIFIED -> video.lastModified
        // Popularity sorts by creation date
        SortField.POPULARITY -> video.created
    }
}
