/*
 * Room DAO for a site's schedule tabs. Rows are observed through a sorted raw query and mapped to
 * SubscriberTab. saveTabs swaps a site's rows for a new list inside one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import entity.SubscriberTabRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The schedule tabs cached per site. */
@Dao
abstract class SubscriberTabCache : BaseDao<SubscriberTabRow>() {

    /**
     * Every emission maps each row with toSubscriberTab again, so the mapping reruns whenever
     * subscriber_tab changes.
     */
    fun observeTabs(siteId: Long, orderBy: List<Pair<String, Boolean>>): Flow<List<SubscriberTab>> =
        observeRawTabs(
            CacheQuery("SELECT * FROM subscriber_tab WHERE siteId = ? ${buildOrderBy(orderBy)}", arrayOf(siteId))
        ).map { rows -> rows.map { it.toSubscriberTab() } }

    /** Replaces the site's tabs with [tabs]. */
    @Transaction
    open suspend fun saveTabs(siteId: Long, tabs: List<SubscriberTab>) {
        // Clearing first removes tabs that the new list no longer contains.
        clearTabs(siteId)
        // Each row takes its site id from the argument, not from the tab.
        insertAll(tabs.map { SubscriberTabRow(it.id, siteId, it.name, it.sortOrder, it.type, it.programIds) })
    }

    @Query("DELETE FROM subscriber_tab WHERE siteId = :siteId")
    abstract suspend fun clearTabs(siteId: Long): Int

    /**
     * observedEntities tells Room which table's changes re-run this raw query.
     */
    @RawQuery(observedEntities = [SubscriberTabRow::class])
    protected abstract fun observeRawTabs(query: CacheQuery): Flow<List<SubscriberTabRow>>
}
