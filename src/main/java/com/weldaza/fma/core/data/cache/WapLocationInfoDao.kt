/*
 * Stores one gym's location info across three tables, together with its promo groups and social
 * links, and reads them back by gym id as LocationData. storeWapInfo inserts the parent row and
 * then swaps out that gym's child rows.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import entity.LocationData
import entity.RangeDto
import entity.SocialLinkRemote
import entity.StudioRemote
import kotlinx.coroutines.flow.Flow
import mapper.toClient
import mapper.toRange
import mapper.toSlot
import app.visit.WapLocationInfoEntity

@Dao
abstract class WapLocationInfoDao : BaseDao<StudioRemote>() {

    /**
     * REPLACE makes a row with an existing primary key overwrite the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocationInfo(info: StudioRemote)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPromoGroups(promoGroups: List<RangeDto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocationInfoLinks(socialLinks: List<SocialLinkRemote>)

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun observeLocationInfo(gymId: Int): Flow<LocationData>

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun loadLocationInfo(gymId: Int): LocationData?

    @Query("DELETE FROM wap_promo_groups where promo_group_gym_id = :gymId")
    abstract suspend fun deletePromoGroupsByGymId(gymId: Int): Int

    @Query("DELETE FROM wap_location_info_links where id = :gymId")
    abstract suspend fun deleteLocationInfoLinksByGymId(gymId: Int): Int

    // Stores the info and replaces its promo groups and links in one transaction.
    @Transaction
    open suspend fun storeWapInfo(wapInfo: WapLocationInfoEntity) {
        insertLocationInfo(wapInfo.toClient())
        // The delete is needed because REPLACE only overwrites rows with matching keys. For
        // example, with three stored promo groups and two incoming, the delete clears all three
        // and the insert leaves exactly two. Without it, the stale third group would remain.
        deletePromoGroupsByGymId(wapInfo.id)
        insertPromoGroups(wapInfo.promos.map { it.toSlot(wapInfo.id) })
        deleteLocationInfoLinksByGymId(wapInfo.id)
        insertLocationInfoLinks(wapInfo.contactInfo.socialLinks.map { it.toRange(wapInfo.id) })
    }

    companion object
}
