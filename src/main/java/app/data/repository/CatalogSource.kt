/*
 * Streams catalog data as Flows: categories for service-category params, and item-or-package
 * containers for contract params. Each takes an optional FetchMode that selects the caching
 * policy.
 */
package app.data.repository

import app.lookup.params.FindContractsParam
import app.lookup.params.ServiceCategoriesParam
import app.visit.Category
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.flow.Flow

interface CatalogSource {
  fun observeItems(params: ServiceCategoriesParam, mode: FetchMode?): Flow<List<Category>>

  fun observeCatalog(params: FindContractsParam, mode: FetchMode?): Flow<List<CatalogItemOrPackageContainer>>
}
