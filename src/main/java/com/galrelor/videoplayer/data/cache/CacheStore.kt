package com.galrelor.videoplayer.data.cache

import video.VideoDetailResponse
import videorepo.Difficulty

/**
 * Cache of video data the video repository reads through.
 */
interface CacheStore {
    suspend fun getDifficulties(): List<Difficulty>

    suspend fun getVideoDetail(videoId: Int): VideoDetailResponse?
}
