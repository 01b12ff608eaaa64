/*
 * Lists cached locations from wap_location, ordered by buildOrderBy's clause and capped at a bound
 * row count. Results come either once or as a Room Flow that re-queries when the table changes.
 * Inserts map each entity with toRecordRow, and deleteAllLocations clears the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import entity.LocationItemData
import kotlinx.coroutines.flow.Flow
import mapping.toRecordRow
import app.visit.WapLocationEntity

@Dao
abstract class WapLocationDao : BaseDao<LocationItemData>() {

    fun observeLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): Flow<List<LocationItemData>> {
        // ORDER BY has to come before LIMIT. With a bound limit of 20, at most 20 rows come back,
        // and a limit of 0 gives an empty list. SQLite treats a negative limit as no limit.
        val query = CacheQuery(
            "SELECT * FROM wap_location ${buildOrderBy(orderBy)} LIMIT (?)",
            arrayOf(limit)
        )
        return observeRawLocations(query)
    }

    suspend fun loadLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): List<LocationItemData> {
        val query = CacheQuery(
            "SELECT * FROM wap_location ${buildOrderBy(orderBy)} LIMIT (?)",
            arrayOf(limit)
        )
        return loadRawLocations(query)
    }

    @RawQuery(observedEntities = [LocationItemData::class])
    abstract fun observeRawLocations(query: CacheQuery): Flow<List<LocationItemData>>

    @RawQuery(observedEntities = [LocationItemData::class])
    abstract suspend fun loadRawLocations(query: CacheQuery): List<LocationItemData>

    @Query("DELETE FROM wap_location")
    abstract suspend fun deleteAllLocations()

    suspend fun insertLocations(locations: List<WapLocationEntity>) {
        insertAll(locations.map { it.toRecordRow() })
    }

    companion object
}
