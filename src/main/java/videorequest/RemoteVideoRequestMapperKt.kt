package videorequest

import videorepo.Category
import videorepo.Difficulty

/**
 * "All" category or difficulty maps to a null ID; sortOrder isn't carried over.
 */
internal fun VideoRequestParams.toRemoteVideoRequestParams() = RemoteVideoRequestParams(
    studioId = studioId,
    pageSize = pageSize,
    offset = offset,
    categoryId = category.categoryIdOrNull(),
    difficultyId = difficulty.difficultyIdOrNull()
)

/**
 * Returns the [Category]'s ID, or null if it's [Category.All].
 */
private fun Category.categoryIdOrNull() = id.takeUnless { id == Category.All.id }

/**
 * Returns the [Difficulty]'s ID, or null if it's [Difficulty.All].
 */
private fun Difficulty.difficultyIdOrNull() = id.takeUnless { id == Difficulty.All.id }
