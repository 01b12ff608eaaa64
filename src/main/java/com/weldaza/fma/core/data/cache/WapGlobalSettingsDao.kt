/*
 * Keeps one settings row per owner id in wap_global_settings. The row can be read once or as a
 * Flow, and it is written by mapping the entity with toFilterStateRow through BaseDao's insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import entity.FilterStateRow
import kotlinx.coroutines.flow.Flow
import mapping.toFilterStateRow
import app.visit.WapGlobalSettingsEntity

@Dao
abstract class WapGlobalSettingsDao : BaseDao<FilterStateRow>() {

    /**
     * The Flow emits null while no row has this id.
     */
    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract fun observeGlobalSettings(ownerId: Int): Flow<FilterStateRow?>

    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract suspend fun loadGlobalSettings(ownerId: Int): FilterStateRow?

    suspend fun insertGlobalSettings(
        state: WapGlobalSettingsEntity
    ) {
        insert(state.toFilterStateRow())
    }

    companion object
}
