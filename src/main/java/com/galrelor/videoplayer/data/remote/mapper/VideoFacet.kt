/*
 * Converts a facet into a feed item, resolving its name to a category through the API or falling
 * back to Category.DEFAULT.
 */
package com.galrelor.videoplayer.data.remote.mapper

import com.galrelor.videoplayer.data.remote.mapper.VideoFacet
import videorepo.Category
import videorepo.CategoryRecord
import videorepo.VideoApi
import videorepo.VideoFeedItem

internal suspend fun VideoFacet.toDomain(
    siteId: Long,
    api: VideoApi
): VideoFeedItem {

    val category = this.name?.let { api.fetchCategoryByName(it) } ?: Category.DEFAULT

    val library = this.library?.toDomain(siteId, api)

    return VideoFeedItem(
        category = CategoryRecord(
            category = category,
            videoCount = library?.second ?: 0
        ),
        videos = library?.first ?: listOf()
    )
}
