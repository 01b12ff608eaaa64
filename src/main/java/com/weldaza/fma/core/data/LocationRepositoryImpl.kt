/*
 * Serves gym location lists, single gym info and an owner's global settings from either local DAOs
 * or the remote gym service, choosing the source from the FetchMode passed in. Each public method
 * switches on that mode: CacheOnly reads only the DAOs, NetworkOnly and RefreshPolicy go to the
 * private network helpers, and null reads the cache first and falls back to the network on a miss.
 * Network helpers run inside executeCoalesced, keyed by their parameter, result class and method
 * name, and write their result back through the DAOs unless told to skip caching. Flow variants
 * either wrap a DAO flow or emit a single network result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.toCacheFlow
import com.weldaza.fma.core.data.cache.toCacheListFlow
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.toCacheResultList
import com.weldaza.fma.core.data.remote.service.GymService
import com.weldaza.fma.core.functional.CoalescenceOwner
import credentials.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import entity.FilterStateRow
import entity.LocationData
import entity.LocationItemData
import mapper.toDomain
import mapper.toEntity
import mapper.toMembershipModel
import mapper.toRestrictionModel
import mapping.toClassVersion
import mapping.toCourseModel
import app.lookup.params.WapLocationsParam
import app.data.repository.FetchMode
import app.data.repository.SettingsRepository
import app.mapping2.toLocationSettings
import app.version.VersionCodeFunction
import app.version.VersionTagFunction
import app.visit.CheckUserEntity
import app.visit.WapGlobalSettingsEntity
import app.visit.WapLocationEntity
import app.visit.WapLocationInfoEntity

/**
 * Implements SettingsRepository and delegates CoalescenceOwner to the injected coalescenceOwner,
 * so every executeCoalesced call in this class is handled by that object.
 */
class LocationRepositoryImpl(
    private val remoteWapService: GymService,
    private val cachedWapLocationService: WapLocationDao,
    private val cachedWapLocationInfoService: WapLocationInfoDao,
    private val cachedWapGlobalSettingsService: WapGlobalSettingsDao,
    private val credentialsManager: CredentialsManager,
    private val getAppInternalVersion: VersionTagFunction,
    private val getAppVersionNumber: VersionCodeFunction,
    private val coalescenceOwner: CoalescenceOwner
) : SettingsRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Observed counterpart of getLocationCacheSuspend for the same gym row; getLocation uses it in
     * the CacheOnly and null modes.
     */
    private fun getLocationCache(gymId: Int): Flow<CacheResult<LocationData>> {
        return cachedWapLocationInfoService.observeLocationInfo(gymId).toCacheFlow()
    }

    /**
     * One-shot read of the gym info row, turned into Hit, CacheEmpty or CacheStale by
     * toCacheResult.
     */
    private suspend fun getLocationCacheSuspend(gymId: Int): CacheResult<LocationData> {
        return cachedWapLocationInfoService.loadLocationInfo(gymId).toCacheResult()
    }

    /**
     * Cold flow: the network request runs again on every collection and emits exactly one list,
     * and any exception from the service reaches the collector.
     */
    internal fun getLocationListNetwork(
        params: WapLocationsParam, skipCache: Boolean = false
    ): Flow<List<WapLocationEntity>> {
        return flow {
            emit(getLocationListNetworkSuspend(params, skipCache))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getLocationListNetworkSuspend(
        params: WapLocationsParam, skipCache: Boolean = false
    ): List<WapLocationEntity> {
        // The key class given is the raw List::class.java, so the result is cast back to
        // List<WapLocationEntity>; the lambda reads ownerId from param, which is the same params
        // object.
        return executeCoalesced(params, List::class.java, "getLocationListNetworkSuspend", null) { param ->
            val apiLocations = remoteWapService.getAllGyms(param.ownerId)
            val list: MutableList<WapLocationEntity> = mutableListOf()

            // Gyms whose location is null, or whose toCourseModel result is null, are dropped, so
            // the list can be shorter than the response; an empty response gives an empty list.
            apiLocations.forEach {
                val entity = it.location?.toCourseModel()
                if (entity != null) {
                    list.add(entity)
                }
            }

            // RefreshPolicy passes forceRefresh here, so a forced refresh returns fresh data
            // without writing it to the location table.
            if (!skipCache) {
                cachedWapLocationService.insertLocations(list)
            }
            return@executeCoalesced list
        } as List<WapLocationEntity>
    }

    /**
     * The raw response goes to credentialsManager.storeAccount before mapping, so the account is
     * stored even when skipCache is true; the lambda uses gymId from the enclosing call, which
     * equals param.
     */
    internal suspend fun getLocationNetwork(gymId: Int, skipCache: Boolean = false): WapLocationInfoEntity {
        return executeCoalesced(gymId, WapLocationInfoEntity::class.java, "getLocationNetwork", null) {
                param ->
            val location = remoteWapService.getGym(gymId)
            credentialsManager.storeAccount(location)
            val domain = location.toDomain(gymId)
            if (!skipCache) {
                cachedWapLocationInfoService.storeWapInfo(domain)
            }
            return@executeCoalesced domain
        }
    }

    /**
     * Sort order comes from params via toLocationSettings and the row limit from params.count;
     * getLocationsListCacheSuspend runs the same query once instead of observing it.
     */
    private fun getLocationsListCacheFlow(params: WapLocationsParam): Flow<CacheResult<List<LocationItemData>>> {
        return cachedWapLocationService.observeLocations(
            params.toLocationSettings().sortOrder, params.count
        ).toCacheListFlow()
    }

    private suspend fun getLocationsListCacheSuspend(params: WapLocationsParam): CacheResult<List<LocationItemData>> {
        return cachedWapLocationService.loadLocations(
            params.toLocationSettings().sortOrder, params.count
        ).toCacheResultList()
    }

    private fun getGlobalSettingsCacheFlow(ownerId: Int): Flow<CacheResult<FilterStateRow>> {
        return cachedWapGlobalSettingsService.observeGlobalSettings(ownerId).toCacheFlow()
    }

    /**
     * The app version tag and version code are read on every call and sent with checkUser; only
     * the settings part of the mapped result is cached and returned.
     */
    private suspend fun getGlobalSettingsNetwork(
        ownerId: Int, skipCaching: Boolean = false
    ): WapGlobalSettingsEntity {
        return executeCoalesced(ownerId, WapGlobalSettingsEntity::class.java, "getGlobalSettingsNetwork", null) { param ->
            val appVersion = getAppInternalVersion.execute()
            val versionCode = getAppVersionNumber.execute()
            val checkUser = remoteWapService.checkUser(
                ownerId, appVersion, versionCode
            )
            val globalSettings = checkUser.toClassVersion(ownerId).settings
            if (!skipCaching) {
                cachedWapGlobalSettingsService.insertGlobalSettings(globalSettings)
            }

            return@executeCoalesced globalSettings
        }
    }

    override suspend fun getLocationListSuspend(
        params: WapLocationsParam, fetchMode: FetchMode?
    ): List<WapLocationEntity> {
        return when (fetchMode) {
            FetchMode.CacheOnly -> {
                // A stale cache clears every stored location, not only rows matching params, and
                // returns an empty list, so the next CacheOnly read sees CacheEmpty.
                when (val cacheResult = getLocationsListCacheSuspend(params)) {
                    is CacheResult.Hit -> {
                        cacheResult.value.map(LocationItemData::toMembershipModel)
                    }
                    CacheResult.CacheEmpty -> emptyList()
                    CacheResult.CacheStale -> {
                        cachedWapLocationService.deleteAllLocations()
                        emptyList()
                    }
                }
            }
            is FetchMode.RefreshPolicy -> getLocationListNetworkSuspend(params, fetchMode.forceRefresh)
            FetchMode.NetworkOnly -> getLocationListNetworkSuspend(params, skipCache = false)
            // Cache-first mode: a hit is mapped row by row, while an empty cache or a stale one
            // (after clearing it) is refilled from the network with caching on.
            null -> {
                when (val cacheResult = getLocationsListCacheSuspend(params)) {
                    is CacheResult.Hit -> {
                        cacheResult.value.map(LocationItemData::toMembershipModel)
                    }
                    CacheResult.CacheEmpty -> getLocationListNetworkSuspend(
                        params, skipCache = false
                    )
                    CacheResult.CacheStale -> {
                        cachedWapLocationService.deleteAllLocations()
                        getLocationListNetworkSuspend(params, skipCache = false)
                    }
                }
            }
        }
    }

    /**
     * Unlike the list version, CacheOnly throws IllegalStateException on both empty and stale
     * results, while null mode falls back to the network in both cases without clearing anything.
     */
    override suspend fun getLocationSuspend(
        gymId: Int, fetchMode: FetchMode?
    ): WapLocationInfoEntity {
        return when (fetchMode) {
            FetchMode.CacheOnly -> {
                val cacheResult = getLocationCacheSuspend(gymId)
                if (cacheResult is CacheResult.Hit) {
                    cacheResult.value.toEntity()
                } else {
                    throw IllegalStateException("Location info not available in cache")
                }
            }
            is FetchMode.RefreshPolicy -> getLocationNetwork(gymId, fetchMode.forceRefresh)
            FetchMode.NetworkOnly -> getLocationNetwork(gymId, skipCache = false)
            null -> {
                val cacheResult = getLocationCacheSuspend(gymId)
                if (cacheResult is CacheResult.Hit) {
                    cacheResult.value.toEntity()
                } else {
                    getLocationNetwork(gymId, skipCache = false)
                }
            }
         }
    }

    /**
     * Only the two cache-backed branches can emit more than once; the network branches emit a
     * single value per collection.
     */
    override fun getLocation(gymId: Int, fetchMode: FetchMode?): Flow<WapLocationInfoEntity> {
        return when (fetchMode) {
            FetchMode.CacheOnly -> LocationFlow(getLocationCache(gymId))
            is FetchMode.RefreshPolicy ->
                flow { emit(getLocationNetwork(gymId, fetchMode.forceRefresh)) }
            FetchMode.NetworkOnly -> flow { emit(getLocationNetwork(gymId, skipCache = false)) }
            null ->
                LocationFallbackFlow(getLocationCache(gymId), this@LocationRepositoryImpl, gymId)
        }
    }

    /**
     * loadGlobalSettings returns a nullable row, so CacheOnly throws when it is null, and null
     * mode treats every result other than Hit as a reason to fetch from the network.
     */
    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int, fetchMode: FetchMode?
    ): WapGlobalSettingsEntity {
        return when (fetchMode) {
            FetchMode.CacheOnly -> {
                cachedWapGlobalSettingsService.loadGlobalSettings(ownerId)?.toRestrictionModel()
                    ?: throw IllegalStateException("Global Settings not found in cache")
            }
            is FetchMode.RefreshPolicy -> getGlobalSettingsNetwork(ownerId, fetchMode.forceRefresh)
            FetchMode.NetworkOnly -> getGlobalSettingsNetwork(ownerId, skipCaching = false)
            null -> {
                when (val cacheResult =
                    cachedWapGlobalSettingsService.loadGlobalSettings(ownerId).toCacheResult()) {
                    is CacheResult.Hit -> cacheResult.value.toRestrictionModel()
                    else -> getGlobalSettingsNetwork(ownerId, skipCaching = false)
                }
            }
        }
    }

    /**
     * Always calls the network, bypasses executeCoalesced and writes the settings to the cache
     * unconditionally; it returns the whole CheckUserEntity rather than only its settings.
     */
    override suspend fun getDefaultSettings(ownerId: Int): CheckUserEntity {
        val appVersion = getAppInternalVersion.execute()
        val versionCode = getAppVersionNumber.execute()
        val checkUser = remoteWapService.checkUser(ownerId, appVersion, versionCode)
        val checkUserModel = checkUser.toClassVersion(ownerId)
        cachedWapGlobalSettingsService.insertGlobalSettings(checkUserModel.settings)
        return checkUserModel
    }

    override fun getGlobalSettings(ownerId: Int, fetchMode: FetchMode?): Flow<WapGlobalSettingsEntity> {
        return when (fetchMode) {
            // RefreshPolicy again maps forceRefresh to skipCaching, so a forced refresh leaves the
            // cached settings unchanged.
            FetchMode.CacheOnly -> GlobalSettingsFlow(getGlobalSettingsCacheFlow(ownerId))
            is FetchMode.RefreshPolicy -> flow {
                emit(
                    getGlobalSettingsNetwork(
                        ownerId = ownerId, skipCaching = fetchMode.forceRefresh
                    )
                )
            }
            FetchMode.NetworkOnly -> flow {
                emit(
                    getGlobalSettingsNetwork(
                        ownerId = ownerId, skipCaching = false
                    )
                )
            }
            null -> {
                // With mapLatest, a new cache emission cancels a network fetch still running for
                // the previous one, so only the newest emission produces output; a miss returns
                // the network result and inserts it into the settings table.
                getGlobalSettingsCacheFlow(ownerId).mapLatest { cacheResult ->
                    when (cacheResult) {
                        is CacheResult.Hit -> cacheResult.value.toRestrictionModel()
                        else -> getGlobalSettingsNetwork(ownerId, skipCaching = false)
                    }
                }
            }
        }
    }

    override fun getLocationList(params: WapLocationsParam, fetchMode: FetchMode?): Flow<List<WapLocationEntity>> {
        return when (fetchMode) {
            FetchMode.CacheOnly -> LocationListFlow(getLocationsListCacheFlow(params))
            FetchMode.NetworkOnly -> getLocationListNetwork(params, skipCache = false)
            is FetchMode.RefreshPolicy -> getLocationListNetwork(params, fetchMode.forceRefresh)
            null -> {
                // transformLatest hands each cache emission to LocationListFlatMapFunction with
                // this repository and params, cancelling the previous transform whenever the cache
                // emits again.
                getLocationsListCacheFlow(params).transformLatest(LocationListFlatMapFunction(this, params))
            }
        }
    }

}
