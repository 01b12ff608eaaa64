/*
 * Picks the selected gym from the owner's location list, once or reactively, and both paths share
 * the same fallback to the list's last entry.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.data.repository.SettingsRepository
import app.lookup.params.WapLocationsParam
import app.visit.FlowUseCase
import app.visit.WapLocationEntity
import kotlinx.coroutines.flow.combine
import usecase.GetCategoriesWithContractsUseCase

class GetSelectedLocation(
    private val getOwnerId: GetCategoriesWithContractsUseCase,
    private val locationRepository: SettingsRepository,
    private val getSelectedGymId: GetSelectedGymId
) : FlowUseCase<Unit, WapLocationEntity> {

    suspend fun findSelectedLocation(): WapLocationEntity {
        val gymId = getSelectedGymId.getGymId()
        // Example: ids 3, 5 and 7 with selected id 9 give the location with id 7, and an empty
        // list makes last() throw NoSuchElementException.
        return locationRepository.getLocationListSuspend(
            params = WapLocationsParam(ownerId = getOwnerId().toInt())
        ).let { list ->
            // Falls back to the last location when the selected one is not in the list
            list.find { it.id == gymId } ?: list.last()
        }
    }

    /**
     * combine re-runs the lookup whenever the id or the list emits. The owner id is read once
     * here, so a later getOwnerId result does not reach this flow.
     */
    override operator fun invoke(input: Unit?) =
        combine(
            getSelectedGymId(),
            locationRepository.getLocationList(
                params = WapLocationsParam(ownerId = getOwnerId().toInt())
            )
        ) { gymId, list ->
            list.find { it.id == gymId } ?: list.last()
        }
}
