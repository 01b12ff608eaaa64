/*
 * Returns cache entries for a string site id, either as a Flow or through a suspend call, with
 * FetchMode defaulting to null.
 */
package app.data.repository

import app.visit.CacheEntryModel
import kotlinx.coroutines.flow.Flow

interface SiteSettingsSource {
  fun getSiteSettingsFlow(siteId: String, mode: FetchMode? = null): Flow<List<CacheEntryModel>>

  suspend fun getSiteSettings(siteId: String, mode: FetchMode? = null): List<CacheEntryModel>
}
