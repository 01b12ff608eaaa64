/*
 * Caches user sites. observeUserSites returns a Flow over the whole user_site table, which Room
 * re-emits on changes, and insertUserSites maps each entity with toSummaryRow before BaseDao's
 * insertAll.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import entity.ReservationRemote
import kotlinx.coroutines.flow.Flow
import mapping.toSummaryRow
import app.visit.UserSiteEntity

@Dao
abstract class UserSiteDao : BaseDao<ReservationRemote>() {

    @Query("SELECT * FROM user_site")
    abstract fun observeUserSites(): Flow<List<ReservationRemote>>

    suspend fun insertUserSites(userSiteList: List<UserSiteEntity>) {
        insertAll(userSiteList.map { it.toSummaryRow() })
    }

    companion object
}
