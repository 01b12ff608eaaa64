/*
 * Room DAO over favorite_location: reads every row, deletes one by id, and inserts through BaseDao
 * with replace on conflict.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import entity.FavoriteLocationRow

/** The ids of the user's favourite locations. */
@Dao
abstract class DataCache : BaseDao<FavoriteLocationRow>() {

    @Query("SELECT * FROM favorite_location")
    abstract suspend fun getIds(): List<FavoriteLocationRow>

    @Query("DELETE FROM favorite_location WHERE id = :id")
    abstract suspend fun deleteId(id: Long)
}
