/*
 * Provides site locations, single-location info, global settings and default user settings, each
 * keyed by Int id or params. Locations, location info and global settings each come both as a
 * suspend call and as a Flow, and every FetchMode parameter defaults to null. getDefaultSettings
 * takes no mode at all.
 */
package app.data.repository

import app.lookup.params.WapLocationsParam
import app.visit.CheckUserEntity
import app.visit.WapGlobalSettingsEntity
import app.visit.WapLocationEntity
import app.visit.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
  suspend fun getLocationListSuspend(params: WapLocationsParam, mode: FetchMode? = null): List<WapLocationEntity>
  suspend fun getLocationSuspend(id: Int, forceRefresh: FetchMode? = null): WapLocationInfoEntity
  fun getLocation(id: Int, mode: FetchMode? = null): Flow<WapLocationInfoEntity>
  suspend fun getGlobalSettingsSuspend(id: Int, mode: FetchMode? = null): WapGlobalSettingsEntity
  suspend fun getDefaultSettings(id: Int): CheckUserEntity
  fun getGlobalSettings(id: Int, mode: FetchMode? = null): Flow<WapGlobalSettingsEntity>
  fun getLocationList(params: WapLocationsParam, mode: FetchMode? = null): Flow<List<WapLocationEntity>>
}
