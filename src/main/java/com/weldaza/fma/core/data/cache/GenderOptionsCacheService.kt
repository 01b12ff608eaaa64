/*
 * Room DAO for a site's gender options. They are read once, not observed, in a caller-chosen order
 * through a raw query.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.RawQuery
import entity.CachedGenderOption

/** The gender options cached per site. */
@Dao
abstract class GenderOptionsCacheService : BaseDao<CachedGenderOption>() {

    /**
     * An empty orderBy leaves the query unsorted, because buildOrderBy then returns an empty
     * string.
     */
    suspend fun getCachedOptions(siteId: Int, orderBy: List<Pair<String, Boolean>>): List<CachedGenderOption> =
        loadRawOptions(CacheQuery("SELECT * FROM gender_option WHERE siteId = ? ${buildOrderBy(orderBy)}", arrayOf(siteId)))

    suspend fun saveOptions(options: List<CachedGenderOption>) = insertAll(options)

    @RawQuery
    protected abstract suspend fun loadRawOptions(query: CacheQuery): List<CachedGenderOption>
}
