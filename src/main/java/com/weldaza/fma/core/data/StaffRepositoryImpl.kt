/*
 * Looks up one staff member by id and site, choosing between the local cache and the remote
 * service according to the FetchMode. fetchStaff dispatches on the mode. getStaffFromCache sorts
 * the stored record into empty, stale or hit. getStaffFromNetwork loads from remote and usually
 * writes the result back so later cache reads can hit.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CacheStaffService
import com.weldaza.fma.core.data.remote.RemoteStaffService
import entity.StaffRemote
import entity.isStale
import error.NotFoundException
import exception.CacheMissException
import mapper.toStaffModel
import app.visit.StaffModel
import app.data.repository.FetchMode
import repository.StaffRepository
import storage.toStaffRemote

class StaffRepositoryImpl(
    private val remoteStaffService: RemoteStaffService,
    private val cacheStaffService: CacheStaffService,
    ) : StaffRepository {

    /**
     * Only a record that is present and not stale becomes a Hit. Both miss kinds are handled the
     * same way by fetchStaff.
     */
    private suspend fun getStaffFromCache(
        staffId: Long,
        siteId: String,
    ): CacheResult<StaffRemote> {
        val cached = cacheStaffService.getStaff(staffId = staffId, siteId = siteId)
        return when {
            // Cache was never set if it is null
            cached == null -> CacheResult.CacheEmpty
            cached.isStale() -> CacheResult.CacheStale
            else -> CacheResult.Hit(cached)
        }
    }

    private suspend fun getStaffFromNetwork(
        staffId: Long,
        siteId: String,
        skipCache: Boolean = false,
    ): StaffModel {
        val remote = remoteStaffService.getStaffByIds(
            staffIds = listOf(staffId),
            siteId = siteId,
        )
        // The remote call takes a list of ids, but only the first returned entry is used. An empty
        // response throws NotFoundException.
        val first = remote.firstOrNull() ?: throw NotFoundException("Staff not found in remote")
        val model = first.toStaffModel()
        // Writing back lets a later default or CacheOnly fetch hit. When this is skipped, any
        // earlier cached record stays in place.
        if (!skipCache) {
            // Cache it
            cacheStaffService.saveStaff(model.toStaffRemote(siteId = siteId))
        }
        return model
    }

    override suspend fun fetchStaff(
        staffId: Long,
        siteId: String,
        mode: FetchMode?,
    ): StaffModel {
        // NetworkOnly and RefreshPolicy never read the cache. NetworkOnly always writes back,
        // while RefreshPolicy with forceRefresh true skips the write.
        when (mode) {
            // Reads the cache first and goes to the network on an empty or stale cache, which
            // refills the cache.
            null -> {
                val cache = getStaffFromCache(staffId = staffId, siteId = siteId)
                if (cache is CacheResult.Hit) {
                    return cache.value.toStaffModel()
                } else {
                    return getStaffFromNetwork(staffId = staffId, siteId = siteId, skipCache = false)
                }
            }

            // Never calls the network, so a stale record throws here just like a missing one.
            FetchMode.CacheOnly -> {
                val entity = getStaffFromCache(staffId = staffId, siteId = siteId)
                if (entity is CacheResult.Hit) {
                    // return the useful model to the external consumer
                    return entity.value.toStaffModel()
                } else {
                    // Cache Miss Case
                    throw CacheMissException("Staff not found in cache")
                }
            }

            is FetchMode.NetworkOnly -> return getStaffFromNetwork(
                staffId = staffId,
                siteId = siteId,
                skipCache = false,
            )

            is FetchMode.RefreshPolicy -> return getStaffFromNetwork(
                staffId = staffId,
                siteId = siteId,
                skipCache = mode.forceRefresh,
            )
        }
    }

}
