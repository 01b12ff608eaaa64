/*
 * Serves the video screens from the remote video service, scoped to the studio id read from the
 * local store. Remote results are mapped with the cache's reference data and then sorted locally
 * by comparators built from ordered sort keys. Paged lists use OffsetDataSource, whose load
 * function returns one page and the next offset, and the list ends once that offset would reach
 * the total. recordPlayEvent and getPlayEventByVideoId use only the local store.
 */
package com.galrelor.videoplayer.data

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.galrelor.videoplayer.data.cache.CacheStore
import com.galrelor.videoplayer.data.cache.LocalStore
import com.galrelor.videoplayer.data.remote.mapper.toDomain
import com.galrelor.videoplayer.data.remote.mapper.toDomainCategory
import com.galrelor.videoplayer.data.remote.mapper.toDomainVideo
import com.galrelor.videoplayer.data.remote.mapper.toRemote
import com.galrelor.videoplayer.data.remote.service.VideoApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import video.VideoDetailResponse
import videorepo.Category
import videorepo.CategoryFilter
import videorepo.CategoryRecord
import videorepo.CategorySortField
import videorepo.Difficulty
import videorepo.ProgressStatus
import videorepo.SortField
import videorepo.Video
import videorepo.VideoEvent
import videorepo.VideoFeedItem
import videorepo.VideoQueryOptions
import videorepo.VideoRepository
import videorepo.VideoSearchResults
import videorequest.VideoRequestParams

/**
 * Video repository over the remote video service, the video cache and the local store
 * (selected studio and playback progress). Remote videos are mapped by the remote mappers, which look
 * categories and difficulties up in the cache's reference data.
 */
class VideoRepositoryImpl(
    private val videoApi: VideoApi,
    private val cacheStore: CacheStore,
    private val localStore: LocalStore
) : VideoRepository {

    /**
     * Categories are fetched when this function is called, not when the flow is collected, so
     * every collector sorts the same loaded records.
     */
    override suspend fun getStudioCategories(
        sortFilters: List<Pair<CategorySortField, Boolean>>,
        queryOptions: VideoQueryOptions
    ): Flow<List<CategoryRecord>> {
        val records = loadCategoryRecords()
        return flow { emit(records.sortedWith(categoryComparator(sortFilters))) }
    }

    /**
     * Cold flow: the studio lookup and the request run on each collection, and a response without
     * a video makes the flow throw IllegalStateException.
     */
    override fun getVideo(videoUrl: String, queryOptions: VideoQueryOptions): Flow<Video> = flow {
        val studioId = studioId()
        val video = videoApi.getVideo(studioId, videoUrl).video ?: error("Video $videoUrl was not found")
        emit(video.toDomainVideo(studioId, cacheStore))
    }

    /**
     * Answered by the cache store, not by the video service.
     */
    override suspend fun getVideoById(videoId: Int): VideoDetailResponse? = cacheStore.fetchVideoById(videoId)

    /**
     * Asks for a single video only to read totalCount, and missing data counts as 0.
     */
    override suspend fun getVideoCount(): Int = try {
        videoApi.getVideos(studioId(), limit = 1).data?.totalCount ?: 0
    } catch (e: HttpException) {
        // a user without video access (403) has no videos to count
        if (e.code() == 403) 0 else throw e
    }

    /**
     * The offset is page number times page size, so page 2 at size 20 starts at offset 40. The
     * sort keys travel in the params so that loadVideos can sort each page.
     */
    override suspend fun createVideoRequestParams(
        category: Category,
        difficulty: Difficulty,
        pageSize: Int,
        sortFilters: List<Pair<SortField, Boolean>>,
        nextPageNumber: Int
    ): VideoRequestParams = VideoRequestParams(
        studioId = studioId(),
        pageSize = pageSize,
        offset = nextPageNumber * pageSize,
        category = category,
        difficulty = difficulty,
        sortOrder = sortFilters
    )

    /**
     * Each create() builds a fresh data source that starts at the params' offset.
     */
    override fun createVideoDataSourceFactory(requestParams: VideoRequestParams): DataSource.Factory<Int, Video> =
        object : DataSource.Factory<Int, Video>() {
            override fun create(): DataSource<Int, Video> = OffsetDataSource(requestParams.offset) { offset ->
                val page = loadVideos(requestParams.copy(offset = offset))
                // A next offset exists only while it is below the total. Offset 40, page size 20
                // and total 55 give 60, which is not below 55, so the list ends there.
                Pair(page.first, if (offset + requestParams.pageSize < page.second) offset + requestParams.pageSize else null)
            }
        }

    /**
     * Makes one request for all the given categories, with pageSize sent as the limit; null data
     * gives an empty list.
     */
    override suspend fun fetchVideoCollectionsByCategory(categories: List<Category>, pageSize: Int): List<VideoFeedItem> {
        val studioId = studioId()
        return videoApi.getVideoCollections(
            studioId = studioId,
            limit = pageSize,
            categoryIds = categories.map { it.id }
        ).data.orEmpty().map { it.toDomain(studioId, cacheStore) }
    }

    /**
     * Emits a single page and its total count, with no paging.
     */
    override fun getVideoCollectionFlow(
        videoRequestParams: VideoRequestParams,
        queryOptions: VideoQueryOptions
    ): Flow<Pair<List<Video>, Int>> = flow { emit(loadVideos(videoRequestParams)) }

    override suspend fun getVideoCollectionDataSource(
        filterCategories: List<Category>,
        pageSize: Int,
        sortFilter: Pair<CategoryFilter, Boolean>
    ): DataSource.Factory<Int, VideoFeedItem> {
        // Pages walk the category list, not videos. An empty filter means all studio categories,
        // loaded once here and shared by every data source the factory creates.
        val categories = filterCategories.ifEmpty { loadCategoryRecords().map { it.category } }
        // The filter's sort keys order the videos inside each collection.
        val comparator = videoComparator(sortFilter.first.sortKeys())
        return object : DataSource.Factory<Int, VideoFeedItem>() {
            override fun create(): DataSource<Int, VideoFeedItem> = OffsetDataSource(0) { offset ->
                val items = fetchVideoCollectionsByCategory(categories.drop(offset).take(pageSize), pageSize)
                    .map { it.copy(videos = it.videos.sortedWith(comparator)) }
                // With 45 categories and page size 20, the offsets are 0, 20 and 40. At 40, 60 is
                // not below 45, so no page follows.
                Pair(items, if (offset + pageSize < categories.size) offset + pageSize else null)
            }
        }
    }

    /**
     * Makes the same single-item request as getVideoCount, filtered by categoryId; an HTTP error
     * here is not turned into 0.
     */
    override suspend fun getVideoCountByCategory(categoryId: String?): Int =
        videoApi.getVideos(studioId(), limit = 1, categoryId = categoryId).data?.totalCount ?: 0

    /**
     * Counts the studio's categories from the remote list, not from the cached reference data.
     */
    override suspend fun getCategoryCount(): Int = videoApi.getCategories(studioId()).data.orEmpty().size

    /**
     * Counts difficulties from the cached reference data.
     */
    override suspend fun getDifficultyCount(): Int = cacheStore.getDifficulties().size

    override suspend fun recordPlayEvent(playEvent: ProgressStatus) {
        // The event is stored on the device only.
        localStore.saveProgress(playEvent)
    }

    /**
     * Posts the event first, so a failed post throws before the video lookup. The result holds at
     * most one video, and a mapping that yields null is dropped.
     */
    override suspend fun searchVideos(searchEvent: VideoEvent): VideoSearchResults {
        val studioId = studioId()
        videoApi.postPlayEvent(studioId, searchEvent.toRemote())
        val video = videoApi.getVideo(studioId, searchEvent.videoId).video
        return VideoSearchResults(listOfNotNull(video).toDomain(studioId, cacheStore).filterNotNull())
    }

    /**
     * A video with no stored progress reads as unwatched.
     */
    override suspend fun getPlayEventByVideoId(videoId: String): ProgressStatus =
        localStore.getProgress(videoId) ?: ProgressStatus.UnwatchedStatus(videoId)

    /**
     * Throws IllegalStateException when no studio is selected, and every public method that calls
     * it lets that propagate.
     */
    private suspend fun studioId(): Long = localStore.getSelectedStudioId() ?: error("No studio selected")

    private suspend fun loadCategoryRecords(): List<CategoryRecord> {
        // Cached categories are read first because each remote category is mapped against them.
        val categories = cacheStore.fetchAllCategories()
        return videoApi.getCategories(studioId()).data.orEmpty().map { it.toDomainCategory(categories) }
    }

    private suspend fun loadVideos(params: VideoRequestParams): Pair<List<Video>, Int> {
        // Empty category or difficulty ids are sent as null, so Retrofit leaves that query
        // parameter out.
        val library = videoApi.getVideos(
            studioId = params.studioId,
            offset = params.offset,
            limit = params.pageSize,
            categoryId = params.category.id.ifEmpty { null },
            difficultyId = params.difficulty.id.ifEmpty { null }
        ).data
        // Missing data becomes an empty page with total 0, and no next offset is below 0, so
        // paging ends.
        val (videos, totalCount) = library?.toDomain(params.studioId, cacheStore) ?: Pair(emptyList(), 0)
        // Sorting is per page: videos are ordered within the loaded page only, not across pages.
        return Pair(videos.sortedWith(videoComparator(params.sortOrder)), totalCount)
    }

    /**
     * Folds the keys into one comparator, starting from one that calls everything equal, so each
     * key only breaks ties left by the keys before it. CREATED ascending then POPULARITY
     * descending orders videos by creation date, and equal dates by most popular first. An empty
     * key list keeps the service order, because sortedWith is stable.
     */
    private fun videoComparator(sortKeys: List<Pair<SortField, Boolean>>): Comparator<Video> =
        sortKeys.fold(Comparator { _, _ -> 0 }) { comparator, (field, ascending) ->
            val byField: Comparator<Video> = when (field) {
                SortField.CREATED -> compareBy { it.created }
                SortField.MODIFIED -> compareBy { it.lastModified }
                SortField.POPULARITY -> compareBy { it.popularity }
            }
            // reversed() flips only this key, not the comparators already chained.
            comparator.then(if (ascending) byField else byField.reversed())
        }

    /**
     * Uses the same folding as videoComparator, by category name or by video count.
     */
    private fun categoryComparator(sortKeys: List<Pair<CategorySortField, Boolean>>): Comparator<CategoryRecord> =
        sortKeys.fold(Comparator { _, _ -> 0 }) { comparator, (field, ascending) ->
            val byField: Comparator<CategoryRecord> = when (field) {
                CategorySortField.NAME -> compareBy { it.category.name }
                CategorySortField.COUNT -> compareBy { it.videoCount }
            }
            comparator.then(if (ascending) byField else byField.reversed())
        }

    /**
     * Pages loaded by offset from [start]: [loadPage] returns the items at an offset and the offset of the next page, if any.
     * A page that fails to load ends the list there, so that the list's boundary callback loads it and shows the error.
     */
    private class OffsetDataSource<T : Any>(
        private val start: Int,
        private val loadPage: suspend (Int) -> Pair<List<T>, Int?>
    ) : PageKeyedDataSource<Int, T>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
            // runBlocking holds the paging thread until the page loads. Any exception yields an
            // empty page with no next key, which ends the list.
            val (items, next) = runBlocking { runCatching { loadPage(start) }.getOrElse { Pair(emptyList(), null) } }
            // There is no previous key, because loadBefore never loads anything.
            callback.onResult(items, null, next)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
            // params.key is the next offset returned with the previous page.
            val (items, next) = runBlocking { runCatching { loadPage(params.key) }.getOrElse { Pair(emptyList(), null) } }
            callback.onResult(items, next)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
            // Pages grow only forward from start.
            callback.onResult(emptyList(), null)
        }
    }
}
