package com.galrelor.videoplayer.data.cache

import videorepo.Difficulty
import videorepo.VideoApi

/**
 * Cache of video data the video repository reads through: the video reference data (categories and
 * difficulties, which the remote mappers look up by name) and the nonce of an authenticated video.
 */
interface CacheStore : VideoApi {
    /**
     * These are the reference-data difficulties; getDifficultyCount reports how many there are.
     */
    suspend fun getDifficulties(): List<Difficulty>
}
