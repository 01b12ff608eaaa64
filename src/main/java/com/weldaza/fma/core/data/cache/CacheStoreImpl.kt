/*
 * Keeps the profile configuration in three concurrent maps, two keyed by site id and one by user
 * id. Entries live only as long as the process, and the maps can be read and written from several
 * threads.
 */
package com.weldaza.fma.core.data.cache

import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import java.util.concurrent.ConcurrentHashMap

/** A [CacheStore] in memory. */
class CacheStoreImpl : CacheStore {

    private val namedItems = ConcurrentHashMap<Int, List<NamedItemModel>>()
    private val clientUsers = ConcurrentHashMap<Int, ClientUser>()
    private val liabilityWaivers = ConcurrentHashMap<Int, LiabilityWaiver>()

    override fun findNamedItemsOrNull(siteId: Int): List<NamedItemModel>? = namedItems[siteId]

    /**
     * Overwrites whatever list this site had before.
     */
    override fun saveNamedItems(siteId: Int, items: List<NamedItemModel>) {
        namedItems[siteId] = items
    }

    override fun findClientUserOrNull(userId: Int): ClientUser? = clientUsers[userId]

    /**
     * A null clientUser is skipped, so an earlier entry stays; a ConcurrentHashMap cannot hold
     * null values anyway.
     */
    override fun saveClientUser(userId: Int, clientUser: ClientUser?) {
        clientUser?.let { clientUsers[userId] = it }
    }

    override fun findLiabilityWaiverOrNull(siteId: Int): LiabilityWaiver? = liabilityWaivers[siteId]

    /**
     * As in saveClientUser, a null leaves the stored waiver in place.
     */
    override fun saveLiabilityWaiver(siteId: Int, liabilityWaiver: LiabilityWaiver?) {
        liabilityWaiver?.let { liabilityWaivers[siteId] = it }
    }
}
