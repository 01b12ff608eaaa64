/*
 * Serves the provinces of one country from the province table. Each query filters on the country's
 * id, appends the ordering from buildOrderBy, and runs as a Room raw query, either as a one-shot
 * load or as a Flow. Provinces are mapped with toRemoteModel and stored through BaseDao's
 * insertAll.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import entity.LocalDateValue
import entity.RemoteItem
import kotlinx.coroutines.flow.Flow
import mapper.toRemoteModel
import app.visit.Province

@Dao
abstract class ProvinceDao : BaseDao<RemoteItem>() {

    fun observeProvinces(country: LocalDateValue, orderBy: List<Pair<String, Boolean>>): Flow<List<RemoteItem>> {
        // The country id is bound to the ? placeholder instead of being spliced into the text. The
        // ordering clause has to come after the WHERE clause, or the SQL will not parse.
        val query = CacheQuery(
            "SELECT * FROM province WHERE countryId = ? ${buildOrderBy(orderBy)}",
            arrayOf(country.id)
        )
        return observeRawProvinces(query)
    }

    suspend fun loadProvinces(country: LocalDateValue, orderBy: List<Pair<String, Boolean>>): List<RemoteItem> {
        val query = CacheQuery(
            "SELECT * FROM province WHERE countryId = ? ${buildOrderBy(orderBy)}",
            arrayOf(country.id)
        )
        return loadRawProvinces(query)
    }

    @RawQuery(observedEntities = [RemoteItem::class])
    protected abstract fun observeRawProvinces(query: CacheQuery): Flow<List<RemoteItem>>

    @RawQuery(observedEntities = [RemoteItem::class])
    protected abstract suspend fun loadRawProvinces(query: CacheQuery): List<RemoteItem>

    @Query("DELETE FROM province")
    abstract suspend fun deleteAllProvinces(): Int

    suspend fun insertProvinces(provinces: List<Province>) {
        insertAll(provinces.map { it.toRemoteModel() })
    }

    companion object
}
