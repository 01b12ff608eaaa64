/*
 * Pairs the library's converted videos with its reported total; nulls from failed conversions are
 * dropped, and a missing list or total becomes empty or zero.
 */
package com.galrelor.videoplayer.data.remote.mapper

import com.galrelor.videoplayer.data.remote.mapper.VideoLibrary
import videorepo.VideoApi
import videorepo.Video as VideoRepoVideo

internal suspend fun VideoLibrary.toDomain(siteId: Long, api: VideoApi): Pair<List<VideoRepoVideo>, Int> {
    return Pair(
        (this.videos ?: listOf()).toDomain(
            siteId = siteId,
            api = api,
        ).filterNotNull(),
        this.totalCount ?: 0
    )
}
