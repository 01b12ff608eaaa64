/*
 * Room DAO for a site's settings. Each CacheItem is stored as a SiteSettingRow with one of three
 * typed value columns filled. Rows are read back as CacheItems, either once or observed.
 * saveSettings swaps a site's rows in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import entity.SiteSettingRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The site settings cached per site. */
@Dao
abstract class VideoBoundaryCallback : BaseDao<SiteSettingRow>() {

    suspend fun loadSettings(siteId: String): List<CacheItem> = loadRows(siteId).map { it.toCacheItem() }

    fun observeSettings(siteId: String): Flow<List<CacheItem>> =
        observeRows(siteId).map { rows -> rows.map { it.toCacheItem() } }

    /** Replaces the site's settings with [settings]. */
    @Transaction
    open suspend fun saveSettings(siteId: String, settings: List<CacheItem>) {
        // Deleting first removes settings absent from the new list; the transaction commits the
        // delete and insert together.
        refreshSettings(siteId)
        insertAll(settings.map { it.toRow(siteId) })
    }

    /** Drops the site's settings, so that they are loaded again. */
    @Query("DELETE FROM site_setting WHERE siteId = :siteId")
    abstract suspend fun refreshSettings(siteId: String): Int

    /**
     * The same SELECT as observeRows, but as a one-shot suspending read.
     */
    @Query("SELECT * FROM site_setting WHERE siteId = :siteId")
    protected abstract suspend fun loadRows(siteId: String): List<SiteSettingRow>

    @Query("SELECT * FROM site_setting WHERE siteId = :siteId")
    protected abstract fun observeRows(siteId: String): Flow<List<SiteSettingRow>>

    /**
     * The variant picks the value column and leaves the other two null, e.g. Basic(key, "x", 5)
     * gives SiteSettingRow(siteId, "x", null, 5, null); the item's key is not written, and siteId
     * takes its place.
     */
    private fun CacheItem.toRow(siteId: String): SiteSettingRow = when (this) {
        is CacheItem.Timed -> SiteSettingRow(siteId, data, timestamp, null, null)
        is CacheItem.Basic -> SiteSettingRow(siteId, data, null, timestamp, null)
        is CacheItem.Other -> SiteSettingRow(siteId, data, null, null, timestamp)
    }
}
