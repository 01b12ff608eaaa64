/*
 * Works out whether the owner's location list holds exactly one entry and wraps that answer in a
 * LocationMode. Both paths read the owner id from getOwnerId first and then query the
 * SettingsRepository. asSuspending does a single lookup, while invoke maps every list the
 * repository flow emits.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import location.LocationMode
import usecase.GetCategoriesWithContractsUseCase
import app.data.repository.SettingsRepository
import app.lookup.params.WapLocationsParam
import app.visit.FlowUseCase

class GetLocationMode(
    private val getOwnerId: GetCategoriesWithContractsUseCase,
    private val locationRepository: SettingsRepository
) : FlowUseCase<Unit, LocationMode> {
    // The owner has a single location when exactly one location is returned
    suspend fun asSuspending(): LocationMode {
        val ownerId = getOwnerId().toInt()
        val singleLocation = locationRepository.getLocationListSuspend(WapLocationsParam(ownerId)).size == 1
        return LocationMode(singleLocation)
    }

    /**
     * The param is ignored, and the owner id is read once when invoke is called rather than on
     * each emission.
     */
    override fun invoke(param: Unit?): Flow<LocationMode> = locationRepository.getLocationList(
        WapLocationsParam(getOwnerId().toInt())
    ).map { LocationMode(it.size == 1) }
}
