package com.galrelor.videoplayer.data.cache

import com.galrelor.videoplayer.data.remote.service.VideoAuthApi
import video.VideoDetailResponse
import video.VideoNonceBody
import videorepo.Difficulty

/**
 * [CacheStore] over the video auth service: the difficulties of the video reference data are fetched once
 * and kept in memory; the video detail carries a freshly requested nonce.
 */
class CacheStoreImpl(
    private val videoAuthApi: VideoAuthApi
) : CacheStore {

    @Volatile
    private var difficulties: List<Difficulty>? = null

    override suspend fun getDifficulties(): List<Difficulty> =
        difficulties ?: videoAuthApi.getVideoReferenceData().data?.difficulties.orEmpty()
            .mapNotNull { difficulty ->
                difficulty.name?.let { Difficulty(id = difficulty.level ?: it, name = it) }
            }
            .also { difficulties = it }

    override suspend fun getVideoDetail(videoId: Int): VideoDetailResponse? =
        VideoDetailResponse(videoAuthApi.requestNonce(VideoNonceBody()).nonce)
}
