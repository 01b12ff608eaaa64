/*
 * Room DAO that reads one cached staff member by id and site, and saves one through BaseDao's
 * replacing insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import entity.StaffRemote

/** The staff members cached per site. */
@Dao
abstract class CacheStaffService : BaseDao<StaffRemote>() {

    @Query("SELECT * FROM staff WHERE id = :staffId AND siteId = :siteId")
    abstract suspend fun getStaff(staffId: Long, siteId: String): StaffRemote?

    suspend fun saveStaff(staff: StaffRemote) = insert(staff)
}
