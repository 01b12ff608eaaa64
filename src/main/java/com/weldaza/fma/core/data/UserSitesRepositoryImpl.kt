/*
 * Serves a user's sites from the DAO cache, the network, or both, depending on the FetchMode given
 * to observeVisits. Network results are converted with toSite and may be written back to the
 * cache, while cached ones go through ReservationMapper. Every path returns a cold flow, so
 * nothing is read or fetched until it is collected.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.data.remote.RemoteApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.mapper.ReservationMapper
import app.mapper.toSite
import remote.ReservationRemote
import app.data.repository.FetchMode
import app.data.repository.VisitSource
import app.visit.UserSiteEntity

class UserSitesRepositoryImpl(
    private val remoteUserService: RemoteApi,
    private val cachedUserSiteService: UserSiteDao
) : VisitSource {
    private fun observeCachedUserSites(): Flow<CacheResult<List<ReservationRemote>>> {
        return CacheFlowMapper.toCacheFlow(
            cachedUserSiteService.observeUserSites()
        )
    }
    internal fun getUserSitesFromNetwork(skipUpdatingCache: Boolean = false): Flow<List<UserSiteEntity>> {
        // The fetch runs on each collection, not when this method is called, and a failure in
        // getUserSites ends the flow before the cache is touched.
        return flow {
            val userSites = remoteUserService.getUserSites()
                .map { site -> site.toSite() }
            if (skipUpdatingCache.not())
                cachedUserSiteService.insertUserSites(userSites)
            emit(userSites)
        }
    }
    override fun observeVisits(fetchMode: FetchMode?): Flow<List<UserSiteEntity>> {
        // NetworkOnly always writes fetched sites to the cache, while RefreshPolicy passes
        // forceRefresh as skipUpdatingCache, so a forceRefresh of true fetches without caching.
        return when (fetchMode) {
            // This path never calls the network, and any cache result that is not a hit becomes an
            // empty list.
            FetchMode.CacheOnly -> observeCachedUserSites().map { result ->
                when (result) {
                    is CacheResult.Hit -> result.value.map { taskRemote ->
                        ReservationMapper.toReservationModel(taskRemote)
                    }
                    else -> emptyList()
                }
            }
            is FetchMode.NetworkOnly -> getUserSitesFromNetwork(false)
            is FetchMode.RefreshPolicy -> getUserSitesFromNetwork(
                fetchMode.forceRefresh
            )
            // transformLatest cancels the inner flow whenever the cache emits again, so a network
            // fetch still running for an earlier miss is dropped once a newer cache value arrives.
            null -> observeCachedUserSites().transformLatest { cachedUserSites ->
                emitAll(
                    when (cachedUserSites) {
                        is CacheResult.Hit -> flow {
                            emit(
                                cachedUserSites.value.map { reservationRemote ->
                                    ReservationMapper.toReservationModel(
                                        reservationRemote
                                    )
                                }
                            )
                        }
                        else -> getUserSitesFromNetwork(false)
                    }
                )
            }
        }
    }
}
