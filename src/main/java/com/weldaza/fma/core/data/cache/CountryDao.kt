/*
 * Reads and writes the country table through Room. Callers pass an ordering list, which
 * buildOrderBy turns into the end of a raw SELECT that runs either once or as a Flow. Countries
 * are mapped with toRegionInfo before BaseDao's insertAll stores them, and deleteAllCountries
 * empties the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import entity.LocalDateValue
import kotlinx.coroutines.flow.Flow
import mapper.toRegionInfo
import app.visit.Country

@Dao
abstract class CountryDao : BaseDao<LocalDateValue>() {

    fun observeSortedCountries(orderBy: List<Pair<String, Boolean>>): Flow<List<LocalDateValue>> {
        val query = CacheQuery("SELECT * FROM country ${buildOrderBy(orderBy)}")
        return observeRawCountries(query)
    }

    suspend fun loadSortedCountries(orderBy: List<Pair<String, Boolean>>): List<LocalDateValue> {
        val query = CacheQuery("SELECT * FROM country ${buildOrderBy(orderBy)}")
        return loadRawCountries(query)
    }

    /**
     * Listing LocalDateValue makes Room re-run the query and emit again whenever that entity's
     * table changes.
     */
    @RawQuery(observedEntities = [LocalDateValue::class])
    protected abstract fun observeRawCountries(query: CacheQuery): Flow<List<LocalDateValue>>

    @RawQuery(observedEntities = [LocalDateValue::class])
    protected abstract suspend fun loadRawCountries(query: CacheQuery): List<LocalDateValue>

    @Query("DELETE FROM country")
    abstract suspend fun deleteAllCountries(): Int

    suspend fun insertCountries(countries: List<Country>) {
        insertAll(countries.map { it.toRegionInfo() })
    }

    companion object
}
