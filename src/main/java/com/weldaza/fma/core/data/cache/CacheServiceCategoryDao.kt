/*
 * Room DAO for a site's service categories: a sorted, observed read built as raw SQL, and a delete
 * by site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import entity.CachedCategory
import kotlinx.coroutines.flow.Flow

/** The service categories cached per site. */
@Dao
abstract class CacheServiceCategoryDao : BaseDao<CachedCategory>() {

    /**
     * Each orderBy pair becomes ORDER BY text, e.g. [("name", true)] adds "ORDER BY name ASC";
     * siteId is bound to the ? placeholder.
     */
    fun observeCategories(siteId: Long, orderBy: List<Pair<String, Boolean>>): Flow<List<CachedCategory>> =
        observeRawCategories(
            CacheQuery("SELECT * FROM service_category WHERE siteOriginId = ? ${buildOrderBy(orderBy)}", arrayOf(siteId))
        )

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM service_category WHERE siteOriginId = :siteId")
    abstract suspend fun deleteCategory(siteId: Long): Int

    /**
     * observedEntities makes Room re-emit whenever service_category changes, which it cannot infer
     * from a raw query.
     */
    @RawQuery(observedEntities = [CachedCategory::class])
    protected abstract fun observeRawCategories(query: CacheQuery): Flow<List<CachedCategory>>
}
