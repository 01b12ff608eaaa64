/*
 * Answers whether a location has any contracts by taking the first catalog emission for a one-item
 * contracts query and testing whether it is empty. A null param raises IllegalArgumentException.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.data.repository.CatalogSource
import app.data.repository.FetchMode
import app.lookup.params.FindContractsParam
import app.visit.SuspendUseCase
import params.GetHasContractsParam
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GetHasContracts(
    private val pointOfSaleRepository: CatalogSource
) : SuspendUseCase<GetHasContractsParam, Boolean> {

    override suspend fun invoke(param: GetHasContractsParam?): Boolean {
        return param?.let {
            // Page 0 with count 1 is enough because only presence matters, and locationId is
            // converted to Int for the query.
            val contractsParam = FindContractsParam(
                it.siteId,
                it.locationId.toInt(),
                page = 0,
                count = 1
            )

            val fetchMode = if (it.forceRefresh) {
                FetchMode.NetworkOnly
            } else {
                FetchMode.NoRefresh
            }

            // first() suspends until the source emits, then stops observing, so later catalog
            // updates do not change the answer.
            pointOfSaleRepository.observeCatalog(contractsParam, fetchMode)
                .map { items -> items.isNotEmpty() }
                .first()
        } ?: throw IllegalArgumentException()
    }
}
