/*
 * Maps a video sort field to an SQL ordering expression and direction, with the two timestamp
 * columns wrapped in datetime().
 */
package data.mapping

import videorepo.SortField

internal fun SortField.toSortPair(ascending: Boolean): Pair<String, Boolean> = when (this) {
    SortField.CREATED -> "datetime(created)"
    SortField.MODIFIED -> "datetime(last_modified)"
    SortField.POPULARITY -> "popularity"
} to ascending
