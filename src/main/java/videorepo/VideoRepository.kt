package videorepo

import videorequest.VideoRequestParams
import androidx.paging.DataSource
import kotlinx.coroutines.flow.Flow
import video.VideoDetailResponse

/**
 * Repository interface for video data operations
 */
interface VideoRepository {
    /**
     * Default values configuration for video repository
     */
    companion object Defaults {
        /**
         * Default sort filters - by creation date
         */
        val defaultStatusFilters: List<Pair<SortField, Boolean>> = listOf(Pair(SortField.CREATED, false))

        /**
         * Default sort option for category filter - by status
         */
        val defaultSortOption: Pair<CategoryFilter.ByStatus, Boolean> =
            Pair(CategoryFilter.ByStatus(defaultStatusFilters), true)

        /**
         * Default sort field for categories - by name
         */
        val defaultSortField = Pair(CategorySortField.NAME, true)
    }

    /**
     * Fetches the studio's video categories
     *
     * @return Flow of CategoryRecord lists
     */
    suspend fun getStudioCategories(
        sortFilters: List<Pair<CategorySortField, Boolean>> = listOf(Defaults.defaultSortField),
        queryOptions: VideoQueryOptions = VideoQueryOptions.Default
    ): Flow<List<CategoryRecord>>

    /**
     * Get video flow with options
     */
     fun getVideo(
        videoUrl: String,
        queryOptions: VideoQueryOptions = VideoQueryOptions.Default
    ): Flow<Video>

    /**
     * Get video by ID
     */
    suspend fun getVideoById(videoId: Int): VideoDetailResponse?

    /**
     * Get total video count
     */
    suspend fun getVideoCount(): Int

    /**
     * Create video request params
     */
    suspend fun createVideoRequestParams(
        category: Category = Category.All,
        difficulty: Difficulty = Difficulty.All,
        pageSize: Int = 10,
        sortFilters: List<Pair<SortField, Boolean>> = Defaults.defaultStatusFilters,
        nextPageNumber: Int = 0
    ): VideoRequestParams

    /**
     * Create video data source factory
     */
    fun createVideoDataSourceFactory(
        requestParams: VideoRequestParams
    ): DataSource.Factory<Int, Video>

    /**
     * Fetch video collections by category
     */
    suspend fun fetchVideoCollectionsByCategory(
        categories: List<Category> = listOf(),
        pageSize: Int = 5
    ): List<VideoFeedItem>

    /**
     * Get videos for the given request params and query options
     */
    fun getVideoCollectionFlow(
        videoRequestParams: VideoRequestParams,
        queryOptions: VideoQueryOptions
    ): Flow<Pair<List<Video>, Int>>

    /**
     * Get video collection data source
     */
    suspend fun getVideoCollectionDataSource(
        filterCategories: List<Category> = listOf(),
        pageSize: Int = 5,
        sortFilter: Pair<CategoryFilter, Boolean> = Defaults.defaultSortOption
    ): DataSource.Factory<Int, VideoFeedItem>

    /**
     * Get video count by category
     */
    suspend fun getVideoCountByCategory(categoryId: String?): Int

    /**
     * Get category count
     */
    suspend fun getCategoryCount(): Int

    /**
     * Get difficulty count
     */
    suspend fun getDifficultyCount(): Int

    /**
     * Record video play event
     */
    suspend fun recordPlayEvent(playEvent: ProgressStatus)

    /**
     * Search for videos based on provided search event
     */
    suspend fun searchVideos(searchEvent: VideoEvent): VideoSearchResults

    /**
     * Takes the video id as a String, unlike the Int id of getVideoById, and returns a non-null
     * ProgressStatus, the same type recordPlayEvent accepts.
     */
    suspend fun getPlayEventByVideoId(videoId: String): ProgressStatus
}
