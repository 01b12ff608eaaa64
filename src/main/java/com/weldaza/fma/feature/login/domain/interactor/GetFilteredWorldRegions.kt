/*
 * Lists the provinces of one country, sorted on the NAME column, from a LocationDataSource, either
 * as a Flow through invoke or once through the suspend fetchFilteredWorldRegions. Both paths build
 * the same query and pick the fetch mode by the same rule.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.LocationDataSource
import app.lookup.params.FindProvincesParam
import app.login.GetProvincesParam
import app.visit.FlowUseCase
import app.visit.ProfileColumn
import app.visit.Province
import kotlinx.coroutines.flow.Flow

class GetFilteredWorldRegions(
        private val worldRegionsRepository: LocationDataSource
) : FlowUseCase<GetProvincesParam, List<Province>> {

    override fun invoke(input: GetProvincesParam?): Flow<List<Province>> {
        // A null input fails with an IllegalArgumentException that has no message.
        if (input == null) throw IllegalArgumentException()

        val param = buildFindWorldRegionsParam(input)

        // forceRefresh forces a network-only fetch; otherwise null leaves the choice to the
        // repository.
        val fetchMode = if(input.forceRefresh) FetchMode.NetworkOnly else null

        return worldRegionsRepository.getProvinces(
                params = param,
                mode = fetchMode
        )
    }

    private fun buildFindWorldRegionsParam(input: GetProvincesParam) = FindProvincesParam(
            country = input.country,
            sortOrder = listOf(ProfileColumn.NAME to true)
    )

    suspend fun fetchFilteredWorldRegions(
            input: GetProvincesParam
    ): List<Province> {
        val param = buildFindWorldRegionsParam(input)
        val fetchMode = if(input.forceRefresh) FetchMode.NetworkOnly else null
        return worldRegionsRepository.getProvincesSuspend(param, fetchMode)
    }
}
