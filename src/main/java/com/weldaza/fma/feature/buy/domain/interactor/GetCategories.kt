/*
 * Turns a service-categories request into a flow of category lists from the catalog source,
 * reading network-only when the request asks for a refresh and without refresh otherwise.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.data.repository.CatalogSource
import app.data.repository.FetchMode
import app.lookup.params.ServiceCategoriesParam
import app.visit.FlowUseCase
import domain.ServiceCategoryEntity
import kotlinx.coroutines.flow.Flow

class GetCategories(
    private val pointOfSaleRepository: CatalogSource
) : FlowUseCase<ServiceCategoriesParam, List<ServiceCategoryEntity>> {

    override fun invoke(param: ServiceCategoriesParam?): Flow<List<ServiceCategoryEntity>> {
        // A null param throws IllegalArgumentException at call time, before any flow is returned.
        return param?.let {
            val fetchMode = if (it.forceRefresh) {
                FetchMode.NetworkOnly
            } else {
                FetchMode.NoRefresh
            }
            pointOfSaleRepository.observeItems(it, fetchMode)
        } ?: throw IllegalArgumentException()
    }
}
