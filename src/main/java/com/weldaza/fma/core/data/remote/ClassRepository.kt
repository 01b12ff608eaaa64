/*
 * Suspending calls for the point-of-sale catalogue: service categories for a CategoryRequest, and
 * the catalogue feed for a ClassCatalogQuery.
 */
package com.weldaza.fma.core.data.remote

import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import netrequest.CategoryRequest
import netrequest.ClassCatalogQuery

/** The point-of-sale catalogue: service categories and the catalogue feed. */
interface ClassRepository {
    suspend fun getServiceCategories(query: CategoryRequest): List<ServiceCategory>

    suspend fun getCatalogFeed(query: ClassCatalogQuery): CatalogFeedResponse
}
