/*
 * Turns a category filter into a column name and direction pair.
 */
package data.mapping

import videorepo.CategoryFilter

internal fun CategoryFilter.toFilterPair(
    ascending: Boolean
): Pair<String, Boolean> = when (this) {
    is CategoryFilter.ByStatus -> "category_id"
} to ascending
