/*
 * Answers category and difficulty lookups from reference data that the auth service fetches once
 * per instance. A name that is not found falls back to a default. Video details instead request a
 * new nonce from the service on every call.
 */
package com.galrelor.videoplayer.data.cache

import com.galrelor.videoplayer.data.remote.mapper.toDomainMetadata
import com.galrelor.videoplayer.data.remote.mapper.toDomainStatus
import com.galrelor.videoplayer.data.remote.service.VideoAuthApi
import video.VideoDetailResponse
import video.VideoNonceBody
import video.VideoReferenceData
import videorepo.Category
import videorepo.Difficulty
import videorepo.findCategoryByName

/**
 * [CacheStore] over the video auth service: the video reference data is fetched once and kept in memory;
 * the video detail carries a freshly requested nonce.
 */
class CacheStoreImpl(
    private val videoAuthApi: VideoAuthApi
) : CacheStore {

    /**
     * Volatile, so a value stored by one thread is seen by the others. It is never reset, so the
     * reference data is fetched once per instance.
     */
    @Volatile
    private var referenceData: VideoReferenceData? = null

    /**
     * A response without data is cached as empty reference data, so later calls return empty lists
     * instead of asking again.
     */
    private suspend fun referenceData(): VideoReferenceData =
        referenceData ?: (videoAuthApi.getVideoReferenceData().data ?: VideoReferenceData(null, null, null))
            .also { referenceData = it }

    override suspend fun getDifficulties(): List<Difficulty> =
        referenceData().difficulties.orEmpty().map { it.toDomainStatus() }

    /**
     * Each call asks the auth service for a new nonce and wraps it in the response.
     */
    override suspend fun fetchVideoById(videoId: Int): VideoDetailResponse =
        VideoDetailResponse(videoAuthApi.requestNonce(VideoNonceBody()).nonce)

    /**
     * An unknown name maps to DifficultyAll.
     */
    override suspend fun fetchDifficultyByName(name: String): Difficulty =
        getDifficulties().firstOrNull { it.name == name } ?: Difficulty.DifficultyAll

    /**
     * An unknown name maps to Category.DEFAULT.
     */
    override suspend fun fetchCategoryByName(name: String): Category =
        findCategoryByName(fetchAllCategories(), name) ?: Category.DEFAULT

    /**
     * Each category's metadata slug becomes the Category id.
     */
    override suspend fun fetchAllCategories(): List<Category> =
        referenceData().categories.orEmpty().map { category ->
            category.toDomainMetadata().let { Category(id = it.slug, name = it.name, description = it.description) }
        }
}
