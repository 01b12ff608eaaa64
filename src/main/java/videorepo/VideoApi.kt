/*
 * Suspending API that fetches video details by id, a difficulty or category by name, or all
 * categories.
 */
package videorepo

import video.VideoDetailResponse

interface VideoApi {
    suspend fun fetchVideoById(videoId: Int): VideoDetailResponse
    suspend fun fetchDifficultyByName(name: String): Difficulty
    suspend fun fetchCategoryByName(name: String): Category
    suspend fun fetchAllCategories(): List<Category>
}
