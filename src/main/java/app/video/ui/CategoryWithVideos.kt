/*
 * UI model that pairs one Category with a paged list of its videos. Equality and hashing cover
 * both.
 */
package app.video.ui

import androidx.paging.PagedList
import videorepo.Category
import videorepo.Video

class CategoryWithVideos(val category: Category, val videosPagedList: PagedList<Video>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryWithVideos) return false

        if (category != other.category) return false
        // The result depends on PagedList's own equals for the list part.
        if (videosPagedList != other.videosPagedList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + videosPagedList.hashCode()
        return result
    }

    override fun toString(): String {
        // Logs print this as CategoryWithPagedVideosList rather than the class name.
        return "CategoryWithPagedVideosList(category=$category, videosPagedList=$videosPagedList)"
    }
}
