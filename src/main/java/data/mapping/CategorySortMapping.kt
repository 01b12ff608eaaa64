/*
 * Maps a category sort field to its column name, paired with the requested direction.
 */
package data.mapping

import videorepo.CategorySortField

internal fun CategorySortField.toSortPair(
    ascending: Boolean
): Pair<String, Boolean> = when (this) {
    CategorySortField.NAME -> "category_id"
    CategorySortField.COUNT -> "count"
} to ascending
