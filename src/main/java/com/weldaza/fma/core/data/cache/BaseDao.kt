package com.weldaza.fma.core.data.cache

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/** Insert methods shared by the cache DAOs, plus the ORDER BY clause their raw queries use. */
abstract class BaseDao<T> {

    /**
     * REPLACE means a row whose primary key already exists is overwritten instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<T>)

    /** Builds "ORDER BY column ASC|DESC, ..." from (column, ascending) pairs; empty when there are none. */
    protected fun buildOrderBy(orderBy: List<Pair<String, Boolean>>): String {
        if (orderBy.isEmpty()) return ""
        // Example: [("name", true), ("id", false)] gives "ORDER BY name ASC, id DESC". Column
        // names go into the SQL as text, not as bound arguments.
        return orderBy.joinToString(prefix = "ORDER BY ", separator = ", ") { (column, ascending) ->
            "$column ${if (ascending) "ASC" else "DESC"}"
        }
    }
}
