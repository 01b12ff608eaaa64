/*
 * Page size and sort order, defaulting to 10 items and the repository's defaultStatusFilters.
 */
package videorequest

import videorepo.SortField
import videorepo.VideoRepository

data class VideoLibraryCallbackParams(
    val size: Int = 10,
    val sortOrder: List<Pair<SortField, Boolean>> = VideoRepository.defaultStatusFilters
)
