/*
 * Lists all countries sorted on the NAME column from a LocationDataSource, as a Flow through
 * invoke or once through the suspend fetchWorldRegions. The input only chooses the fetch mode:
 * forceRefresh asks for network-only data, otherwise null leaves the choice to the repository.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.LocationDataSource
import app.lookup.params.FindCountriesParam
import app.login.GetCountriesParam
import app.visit.Country
import app.visit.FlowUseCase
import app.visit.SortColumn
import kotlinx.coroutines.flow.Flow

class GetWorldRegions(
        private val worldRegionsRepository: LocationDataSource
) : FlowUseCase<GetCountriesParam, List<Country>> {

    override fun invoke(input: GetCountriesParam?): Flow<List<Country>> {
        // Null input is rejected even though only forceRefresh is read from it.
        if (input == null) throw IllegalArgumentException()

        val param = buildFindWorldRegionsParam()

        val fetchMode = if(input.forceRefresh) FetchMode.NetworkOnly else null

        return worldRegionsRepository.getCountries(
                params = param,
                mode = fetchMode
        )
    }

    /**
     * The query has no filter, so it is the same for every call.
     */
    private fun buildFindWorldRegionsParam() = FindCountriesParam(
            sortOrder = listOf(SortColumn.NAME to true)
    )

    suspend fun fetchWorldRegions(input: GetCountriesParam = GetCountriesParam()): List<Country> {
        val param = buildFindWorldRegionsParam()
        val fetchMode = if(input.forceRefresh) FetchMode.NetworkOnly else null
        return worldRegionsRepository.getCountriesSuspend(param, fetchMode)
    }
}
