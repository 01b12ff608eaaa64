package com.weldaza.fma.core.data.cache

import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel

/** The profile configuration kept for this process: referral types and liability waivers per site, required fields per user. */
interface CacheStore {
    /**
     * Null means nothing has been saved for the site; an empty list is a saved answer.
     */
    fun findNamedItemsOrNull(siteId: Int): List<NamedItemModel>?

    fun saveNamedItems(siteId: Int, items: List<NamedItemModel>)

    /**
     * Keyed by user id, while the other two are keyed by site id.
     */
    fun findClientUserOrNull(userId: Int): ClientUser?

    fun saveClientUser(userId: Int, clientUser: ClientUser?)

    fun findLiabilityWaiverOrNull(siteId: Int): LiabilityWaiver?

    fun saveLiabilityWaiver(siteId: Int, liabilityWaiver: LiabilityWaiver?)
}
