/*
 * Checks the fetch modes of SiteSettingsRepositoryImpl against a list-backed cache and a server
 * whose answer tests can swap and whose calls are counted. Each test runs a sequence of
 * getSiteSettings calls, then checks the results, the cached rows and the call total.
 */
package com.weldaza.fma.core.data

import app.data.repository.FetchMode
import com.google.gson.Gson
import com.weldaza.fma.core.data.cache.VideoBoundaryCallback
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.data.remote.service.ProfileService
import com.weldaza.fma.core.functional.ApiResultMapper
import com.weldaza.fma.core.functional.CoalescenceOwnerImpl
import dto.GetReferralTypes
import entity.SiteSettingRow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The site-settings cache policy: a miss loads from the network and fills the cache, a hit doesn't. */
class SiteSettingsRepositoryImplTest {

    /**
     * Implements the cache calls with a plain list. insert first removes any row with the same
     * site and name, so a refetch replaces rows instead of duplicating them.
     */
    private class MemorySettings : VideoBoundaryCallback() {
        val rows = mutableListOf<SiteSettingRow>()
        override suspend fun insert(item: SiteSettingRow) {
            rows.removeAll { it.siteId == item.siteId && it.name == item.name }
            rows += item
        }
        override suspend fun insertAll(items: List<SiteSettingRow>) = items.forEach { insert(it) }
        /**
         * Counts the site's rows before deleting them all, so it returns 2 after the first load of
         * site 7.
         */
        override suspend fun refreshSettings(siteId: String): Int =
            rows.count { it.siteId == siteId }.also { rows.removeAll { row -> row.siteId == siteId } }
        override suspend fun loadRows(siteId: String) = rows.filter { it.siteId == siteId }
        /**
         * Emits one snapshot of the site's rows taken at call time, so later inserts are never
         * emitted.
         */
        override fun observeRows(siteId: String) = flowOf(rows.filter { it.siteId == siteId })
    }

    private class Server : ProfileService {
        var calls = 0
        /**
         * Starts with two settings. Tests swap in a one-row list so that a fresh server answer can
         * be told apart from a cached one.
         */
        var settings = arrayListOf<GetReferralTypes<*>>(GetReferralTypes("EnableBuy", true), GetReferralTypes("CancelWindow", 12))
        /**
         * Every call increments calls, so the totals show which fetches reached the server.
         */
        override suspend fun getSiteSettings(siteId: String): ArrayList<GetReferralTypes<*>> = settings.also { calls++ }
    }

    private val cache = MemorySettings()
    private val server = Server()
    private val repository = SiteSettingsRepositoryImpl(server, cache, ApiResultMapper(GsonAdapter(Gson())), CoalescenceOwnerImpl())

    /**
     * CacheOnly on an empty cache returns an empty list. The default mode then loads both settings
     * and caches them. After the server changes, the default mode still returns the first two-row
     * result and calls stays at 1, so a cache hit skips the network.
     */
    @Test fun missLoadsAndCachesThenHitServesFromCache() = runBlocking {
        assertTrue(repository.getSiteSettings("7", FetchMode.CacheOnly).isEmpty())
        val loaded = repository.getSiteSettings("7")
        assertEquals(2, loaded.size)
        assertEquals(2, cache.rows.size)
        server.settings = arrayListOf(GetReferralTypes("EnableBuy", false))
        assertEquals(loaded, repository.getSiteSettings("7"))
        assertEquals(1, server.calls)
    }

    /**
     * Server calls add up to 3: the first default load, the forced refresh, and NetworkOnly. The
     * forced refresh returns the server's single row but leaves two cached rows. NetworkOnly
     * returns that same row and leaves EnableBuy as the only cached name, so that path drops the
     * site's other rows.
     */
    @Test fun forcedRefreshAndNetworkOnlyGoToTheServer() = runBlocking {
        repository.getSiteSettings("7")
        server.settings = arrayListOf(GetReferralTypes("EnableBuy", false))
        val refreshed = repository.getSiteSettings("7", FetchMode.RefreshPolicy(forceRefresh = true))
        assertEquals(1, refreshed.size)
        assertEquals(2, cache.rows.size)
        assertEquals(refreshed, repository.getSiteSettings("7", FetchMode.NetworkOnly))
        assertEquals(listOf("EnableBuy"), cache.rows.map { it.name })
        assertEquals(3, server.calls)
    }
}
