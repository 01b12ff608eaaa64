/*
 * Supplies country and province lists from a local cache, the remote service or both, with the
 * source chosen by FetchMode. Network reads merge the remote list using the param's comparator and
 * write the result to the matching DAO unless told to skip the write. Suspend variants return one
 * list. Flow variants either emit a single network result or observe the cache, so a network write
 * reaches collectors through the cache flow. Countries and provinces follow the same paths but are
 * cleared and cached separately.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryDao
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.remote.service.RemoteAuthService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import mappers.toCountryList
import app.mapping2.toSortSettings as toCountryQuery
import app.mapping2.toProfileSettings
import mappers.toProvinceList
import mapping.CountryMapper
import mapping.ProvinceMapper
import app.lookup.params.FindCountriesParam
import app.lookup.params.FindProvincesParam
import app.settings.CountryQuery
import app.settings.ProfileSettings
import app.data.repository.FetchMode
import app.data.repository.LocationDataSource
import app.visit.Country
import app.visit.Province

internal class WorldRegionsRepositoryImpl(
    private val remoteService: RemoteAuthService,
    private val countryCacheService: CountryDao,
    private val provinceCacheService: ProvinceDao,
) : LocationDataSource {

    // A stale cache is cleared and reported as empty
    private suspend fun getCountriesFromCacheSuspend(query: CountryQuery): List<Country> {
        // CacheFlowMapper classifies the DAO load, and a Hit yields its value. The whole when
        // result is passed to toCountryList, so the empty and stale branches both return an empty
        // country list.
        return when (val result = CacheFlowMapper.toCacheResult(countryCacheService.loadSortedCountries(query.sortOrder))) {
            is CacheResult.Hit -> result.value
            CacheResult.CacheEmpty -> emptyList()
            CacheResult.CacheStale -> {
                countryCacheService.deleteAllCountries()
                emptyList()
            }
        }.toCountryList()
    }

    /**
     * skipCache only controls the write. The remote call and the merge always run, and the merged
     * list is returned either way.
     */
    private suspend fun getCountriesFromNetwork(param: FindCountriesParam, skipCache: Boolean = false): List<Country> {
        val countries = remoteService.getCountries()
            .let { RegionListMerger.merge(it, param.comparator) }
        if (!skipCache) {
            countryCacheService.insertCountries(countries)
        }
        return countries
    }

    /**
     * The observed query depends only on the sort order, so country flows with the same sort order
     * read the same cached rows.
     */
    private fun getCountriesFromCacheFlow(query: CountryQuery): Flow<List<Country>> =
        CountriesFromCacheFlow(CacheFlowMapper.toCacheFlow(countryCacheService.observeSortedCountries(query.sortOrder)))

    // A stale cache is cleared and reported as empty
    private suspend fun getProvincesFromCacheSuspend(query: ProfileSettings): List<Province> {
        return when (val result = CacheFlowMapper.toCacheResult(provinceCacheService.loadProvinces(query.region, query.sortOrder))) {
            is CacheResult.Hit -> result.value
            CacheResult.CacheEmpty -> emptyList()
            CacheResult.CacheStale -> {
                provinceCacheService.deleteAllProvinces()
                emptyList()
            }
        }.toProvinceList()
    }

    private suspend fun getProvincesFromNetwork(param: FindProvincesParam, skipCache: Boolean = false): List<Province> {
        val countryId = param.country.id
        // Each remote province is stamped with the id of the requested country before merging, so
        // every cached and returned row carries that id.
        val provinces = remoteService.getProvinces(countryId).map { it.copy(countryId = countryId) }
            .let { RegionListMerger.merge(it, param.comparator) }
        if (!skipCache) {
            provinceCacheService.insertProvinces(provinces)
        }
        return provinces
    }

    /**
     * Observes provinces for the settings' region and sort order; both come from the param via
     * toProfileSettings.
     */
    private fun getProvincesFromCacheFlow(query: ProfileSettings): Flow<List<Province>> =
        ProvincesFromCacheFlow(CacheFlowMapper.toCacheFlow(provinceCacheService.observeProvinces(query.region, query.sortOrder)))

    /**
     * For RefreshPolicy, forceRefresh is passed as skipCache, so forceRefresh = true returns fresh
     * data without writing it to the cache.
     */
    override suspend fun getCountriesSuspend(param: FindCountriesParam, fetchMode: FetchMode?): List<Country> =
        when (fetchMode) {
            FetchMode.NetworkOnly -> {
                // The delete runs before the request, so if getCountries throws, the cache is left
                // empty rather than holding the old list.
                countryCacheService.deleteAllCountries()
                getCountriesFromNetwork(param)
            }

            // Reads the cache only: a stale or empty cache gives an empty list with no network
            // call.
            FetchMode.CacheOnly -> getCountriesFromCacheSuspend(param.toCountryQuery())
            is FetchMode.RefreshPolicy -> getCountriesFromNetwork(param, fetchMode.forceRefresh)
            // Falls back to the network when the cache has nothing
            null -> getCountriesFromCacheSuspend(param.toCountryQuery())
                .takeIf { it.isNotEmpty() }
                ?: getCountriesFromNetwork(param)
        }

    override fun getCountries(param: FindCountriesParam, fetchMode: FetchMode?): Flow<List<Country>> =
        when (fetchMode) {
            is FetchMode.NetworkOnly -> flow {
                countryCacheService.deleteAllCountries()
                getCountriesFromNetwork(param)
                // The fetched list is not emitted directly. After it is inserted, this flow
                // collects the cache flow and hands each emission to ListCastCollector along with
                // this collector, so collectors receive what the cache flow emits after the
                // insert.
                getCountriesFromCacheFlow(param.toCountryQuery()).collect(ListCastCollector(this))
            }

            is FetchMode.CacheOnly -> getCountriesFromCacheFlow(param.toCountryQuery())
            is FetchMode.RefreshPolicy -> flow {
                // Emits exactly one list and completes. The cache is not observed, so later cache
                // changes are not seen by this flow.
                emit(getCountriesFromNetwork(param, fetchMode.forceRefresh))
            }

            // An empty cache triggers a network fetch, which refills the observed cache
            null -> getCountriesFromCacheFlow(param.toCountryQuery())
                .distinctUntilChanged()
                .onEach { countries ->
                    if (countries.isEmpty()) {
                        // The fetch runs inside onEach before the empty list passes downstream, so
                        // collectors get the empty list only after the fetch returns.
                        // distinctUntilChanged stops a repeated empty emission from starting a
                        // second fetch. A fetch that throws ends the flow with that exception.
                        getCountriesFromNetwork(param)
                    }
                }
        }

    /**
     * Same dispatch as getCountriesSuspend, but the cache is read with settings derived from the
     * param, and NetworkOnly calls deleteAllProvinces before requesting the given country's
     * provinces.
     */
    override suspend fun getProvincesSuspend(param: FindProvincesParam, fetchMode: FetchMode?): List<Province> =
        when (fetchMode) {
            FetchMode.NetworkOnly -> {
                provinceCacheService.deleteAllProvinces()
                getProvincesFromNetwork(param)
            }

            FetchMode.CacheOnly -> getProvincesFromCacheSuspend(param.toProfileSettings())
            is FetchMode.RefreshPolicy -> getProvincesFromNetwork(param, fetchMode.forceRefresh)
            // Falls back to the network when the cache has nothing
            null -> getProvincesFromCacheSuspend(param.toProfileSettings())
                .takeIf { it.isNotEmpty() }
                ?: getProvincesFromNetwork(param)
        }

    override fun getProvinces(param: FindProvincesParam, fetchMode: FetchMode?): Flow<List<Province>> =
        when (fetchMode) {
            FetchMode.NetworkOnly -> flow {
                provinceCacheService.deleteAllProvinces()
                getProvincesFromNetwork(param)
                // As with countries, the network result reaches collectors only through the cache
                // flow, here forwarded via RegionsListCollector.
                getProvincesFromCacheFlow(param.toProfileSettings()).collect(RegionsListCollector(this))
            }

            FetchMode.CacheOnly -> getProvincesFromCacheFlow(param.toProfileSettings())
            is FetchMode.RefreshPolicy -> flow {
                // forceRefresh again acts as skipCache, so a forced refresh is emitted but not
                // written to the cache.
                emit(getProvincesFromNetwork(param, fetchMode.forceRefresh))
            }

            // An empty cache triggers a network fetch, which refills the observed cache
            null -> getProvincesFromCacheFlow(param.toProfileSettings())
                .distinctUntilChanged()
                .onEach { provinces ->
                    if (provinces.isEmpty()) {
                        // An empty list triggers a fetch for param.country, whose merged provinces
                        // are inserted before the empty list is passed on.
                        getProvincesFromNetwork(param)
                    }
                }
        }
}
