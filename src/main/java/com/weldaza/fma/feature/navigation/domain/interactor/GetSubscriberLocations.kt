/*
 * Builds a locations parameter object for the current owner and hands it to the settings
 * repository. It can return the result either as a flow (invoke) or as one suspending load
 * (loadLocations). Both paths convert the owner id from the categories use case to Int and pass
 * the sort order through unchanged.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.data.repository.SettingsRepository
import app.lookup.params.WapLocationsParam
import app.visit.FlowUseCase
import app.visit.WapLocationEntity
import params.LocationQuery
import kotlinx.coroutines.flow.Flow
import usecase.GetCategoriesWithContractsUseCase

class GetSubscriberLocations(
    private val getOwnerId: GetCategoriesWithContractsUseCase,
    private val locationRepository: SettingsRepository,
) : FlowUseCase<LocationQuery, List<WapLocationEntity>> {
    /**
     * The query must be non-null, because a null query throws NullPointerException. When count is
     * null, Int.MAX_VALUE is sent.
     */
    override operator fun invoke(query: LocationQuery?): Flow<List<WapLocationEntity>> =
        WapLocationsParam(
            ownerId = getOwnerId().toInt(),
            count = query!!.count ?: Int.MAX_VALUE,
            sortOrder = query.sortOrder
        ).let {
            locationRepository.getLocationList(it)
        }

    suspend fun loadLocations(query: LocationQuery): List<WapLocationEntity> =
        WapLocationsParam(
            ownerId = getOwnerId().toInt(),
            count = query.count ?: Int.MAX_VALUE,
            sortOrder = query.sortOrder
        ).let {
            locationRepository.getLocationListSuspend(it)
        }
}
