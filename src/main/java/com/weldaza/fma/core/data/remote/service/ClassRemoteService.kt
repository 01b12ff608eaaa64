/*
 * Exposes callback-based class and catalog APIs as suspending calls that return service categories
 * or one page of the catalog feed. Each call starts the request inside suspendCancellableCoroutine
 * and hands the continuation to a listener pair that completes it.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ClassRepository
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import app.database.ClassApi
import kotlinx.coroutines.suspendCancellableCoroutine
import netrequest.CategoryRequest
import netrequest.ClassCatalogQuery
import odata.ODataQueryMapper
import app.sales.SalesApi

/**
 * Only getServiceCategories goes through the injected ClassApi. The catalog feed uses SalesApi
 * directly.
 */
internal class ClassRemoteService(private val classService: ClassApi) : ClassRepository {

        /**
         * The site id is passed to the category API as text.
         */
        override suspend fun getServiceCategories(query: CategoryRequest): List<ServiceCategory> =
            suspendCancellableCoroutine { continuation ->
                classService.getServiceCategories(
                    query.siteId.toString(),
                    ServiceCategoriesListener(continuation),
                    ServiceCategoriesErrorListener(continuation)
                )
            }

        /**
         * The query is first turned into OData filter and ordering objects by ODataQueryMapper,
         * and then sent with the page number and page size.
         */
        override suspend fun getCatalogFeed(query: ClassCatalogQuery): CatalogFeedResponse =
            suspendCancellableCoroutine { continuation ->
                val filters: ODataFilters = ODataQueryMapper.toFilters(query)
                val orderBy: ODataOrderBy = ODataQueryMapper.toOrderBy(query)
                // Unlike the category call, this API takes the site id converted with toInt.
                SalesApi.getCatalogFeedByFilters(
                    query.siteId.toInt(),
                    query.page,
                    query.pageSize,
                    filters,
                    orderBy,
                    CatalogFeedListener(continuation),
                    CatalogFeedErrorListener(continuation)
                )
            }
    }
