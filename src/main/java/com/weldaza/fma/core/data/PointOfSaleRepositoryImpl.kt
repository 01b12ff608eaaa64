/*
 * Serves service categories and catalog items, choosing between a local category cache and a
 * remote service by fetch mode. Cached reads run the DAO flow through the cache-flow wrapper and
 * CachedCategoriesMapper, turning each cache result into an entity list. Network reads filter and
 * map remote categories, then usually write them back into that same cache. The catalog is always
 * fetched remotely.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.CacheServiceCategoryDao
import com.weldaza.fma.core.data.remote.ClassRepository
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.domain.ProgramType
import app.mapping2.toTypedFilterSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import app.mapper.ServiceCategoryMapper
import mapping.toPackage
import mapping.toTag
import entity.CachedCategory
import model.ServiceCategoryEntity
import app.lookup.params.FindContractsParam
import app.lookup.params.ServiceCategoriesParam
import app.data.repository.CatalogSource
import app.data.repository.FetchMode

class PointOfSaleRepositoryImpl(
    private val cacheServiceCategoryDao: CacheServiceCategoryDao,
    private val remotePointOfSaleService: ClassRepository
) : CatalogSource {

    /**
     * Wraps the cache flow so that its collector feeds a CachedCategoriesMapper, which makes a
     * cache miss emit an empty list rather than nothing.
     */
    private fun getCachedCategories(categoriesParam: ServiceCategoriesParam): Flow<List<ServiceCategoryEntity>> =
        categoriesParam.toTypedFilterSettings()
            .let { cacheServiceCategoryDao.observeCategories(it.siteId, it.sortOrder) }
            .let { CacheFlowMapper.toCacheFlow(it) }
            .let { cached -> flow<List<ServiceCategoryEntity>> { cached.collect(CachedCategoriesMapper(this)) } }

    private suspend fun getCategoryListNetwork(
        categoriesParam: ServiceCategoriesParam,
        forceRefresh: Boolean = false,
    ): List<ServiceCategoryEntity> =
        remotePointOfSaleService.getServiceCategories(categoriesParam.toTag())
            .filter { category ->
                category.isBookable == true ||
                        category.programType in listOf(ProgramType.ARRIVAL, ProgramType.RESOURCE)
            }
            .map { ServiceCategoryMapper.toServiceCategoryModel(it, categoriesParam.siteId) }
            .also { if (!forceRefresh) cacheServiceCategoryDao.insertAll(it.map { c -> CachedCategory(c.id, c.siteOriginId, c.name, c.type.name) }) }

    private suspend fun fetchCatalogFeed(
        contractsParam: FindContractsParam,
    ): CatalogFeedResponse =
        remotePointOfSaleService.getCatalogFeed(contractsParam.toPackage())

    private suspend fun clearCategory(siteId: Long) {
        cacheServiceCategoryDao.deleteCategory(siteId)
    }

    override fun observeItems(
        params: ServiceCategoriesParam,
        source: FetchMode?
    ): Flow<List<ServiceCategoryEntity>> = when (source) {
        // When the cache is empty, a network load runs and its list is discarded here; only its
        // cache insert can reach subscribers.
        null -> getCachedCategories(params)
            .distinctUntilChanged()
            .onEach { if (it.isEmpty()) getCategoryListNetwork(params) }
        FetchMode.CacheOnly -> getCachedCategories(params)
        FetchMode.NetworkOnly -> flow {
            // Clearing comes first, so stale rows for this site are gone before insertAll refills
            // the cache.
            clearCategory(params.siteId)
            emit(getCategoryListNetwork(params))
        }
        is FetchMode.RefreshPolicy -> flow { emit(getCategoryListNetwork(params, source.forceRefresh)) }
    }

    override fun observeCatalog(
        params: FindContractsParam,
        fetchMode: FetchMode?
    ): Flow<List<CatalogItemOrPackageContainer>> = flow {
        // Null items yield an empty list, and fetchMode is not consulted.
        emit(fetchCatalogFeed(params).items?.asList().orEmpty())
    }
}
