/*
 * Paging, filter and sort parameters for a video query.
 */
package videorequest

import videorepo.Category
import videorepo.Difficulty
import videorepo.SortField

data class VideoRequestParams(
    val studioId: Long,
    val pageSize: Int,
    val offset: Int,
    val category: Category,
    val difficulty: Difficulty,
    val sortOrder: List<Pair<SortField, Boolean>>
) {
    /**
     * Moves forward one page: offset 20 with pageSize 10 gives offset 30.
     */
    fun nextPage() = copy(offset = offset + pageSize)
}
