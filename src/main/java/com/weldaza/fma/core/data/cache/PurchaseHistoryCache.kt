/*
 * Room DAO for a site's purchase history. Entries are written as PurchaseHistoryRow. They are read
 * back as DateStampDto, sorted and observed, through a raw query that renames columns. replace
 * clears a site and appends the new entries in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import app.visit.DatedEntry
import dto.DateStampDto
import entity.PurchaseHistoryRow
import kotlinx.coroutines.flow.Flow

/** The purchase history cached per site. */
@Dao
abstract class PurchaseHistoryCache : BaseDao<PurchaseHistoryRow>() {

    /**
     * The SELECT aliases title to id, sale_date to timestamp and location to value so Room can
     * fill DateStampDto from the result columns; siteId is bound to the placeholder.
     */
    fun observeHistory(siteId: String, orderBy: List<Pair<String, Boolean>>): Flow<List<DateStampDto>> =
        observeRawHistory(
            CacheQuery(
                "SELECT title AS id, sale_date AS timestamp, location AS value, price FROM purchase_history " +
                    "WHERE site_id = ? ${buildOrderBy(orderBy)}",
                arrayOf(siteId)
            )
        )

    /** Replaces the site's purchases with [items]. */
    @Transaction
    open suspend fun replace(siteId: String, items: List<DatedEntry>) {
        // Clearing first removes purchases missing from the new list before the append.
        deleteSite(siteId)
        append(siteId, items)
    }

    /**
     * Adds rows without deleting first, so rows whose keys clash are replaced and all others kept.
     */
    suspend fun append(siteId: String, items: List<DatedEntry>) {
        insertAll(items.map { PurchaseHistoryRow(title = it.title, saleDate = it.date.time, location = it.location, siteId = siteId, price = it.price.toDouble()) })
    }

    @Query("DELETE FROM purchase_history")
    abstract suspend fun deleteAll(): Int

    /**
     * Protected, so outside callers clear one site only through replace.
     */
    @Query("DELETE FROM purchase_history WHERE site_id = :siteId")
    protected abstract suspend fun deleteSite(siteId: String): Int

    /**
     * observedEntities is needed because DateStampDto is not an entity, so Room cannot tell which
     * table to watch.
     */
    @RawQuery(observedEntities = [PurchaseHistoryRow::class])
    protected abstract fun observeRawHistory(query: CacheQuery): Flow<List<DateStampDto>>
}
