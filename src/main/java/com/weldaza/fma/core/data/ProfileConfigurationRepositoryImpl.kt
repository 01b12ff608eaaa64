/*
 * Serves three lookups cache-first: each method asks CacheStore2 by id and, only when that returns
 * null, fetches from RemoteDataSourceProvider, stores the fetched value under the same id and
 * returns it.
 */
package com.weldaza.fma.core.data

import app.data.repository.LookupSource
import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import com.weldaza.fma.core.data.cache.CacheStore2
import com.weldaza.fma.core.data.remote.RemoteDataSourceProvider

class ProfileConfigurationRepositoryImpl(
    private val remoteSource: RemoteDataSourceProvider,
    private val cacheSource: CacheStore2
) : LookupSource {

    /**
     * A cached value is returned whenever present; nothing here expires or refreshes it, so
     * repeated calls for one siteId reuse the stored list.
     */
    override suspend fun findAll(siteId: Int): List<NamedItemModel> =
        cacheSource.findNamedItemsOrNull(siteId) ?: remoteSource.getReferralTypes(siteId).also {
            cacheSource.saveNamedItems(siteId, it)
        }

    override suspend fun findOneOrNull(userId: Int): ClientUser? =
        cacheSource.findClientUserOrNull(userId) ?: remoteSource.getRequiredClientFields(userId).also {
            cacheSource.saveClientUser(userId, it)
        }

    override suspend fun findOne(siteId: Int): LiabilityWaiver? =
        cacheSource.findLiabilityWaiverOrNull(siteId) ?: remoteSource.getLiabilityRelease(siteId).also {
            cacheSource.saveLiabilityWaiver(siteId, it)
        }
}
