/*
 * Builds the quick-picker model by querying every subscriber location, sorted by name, then state,
 * then country, and remapping each emission of that flow. On each emission it reads the selected
 * location and the stored favorite ids. It drops the selected entry from the list, marks favorites
 * and moves them to the front. The result holds the selected location separately, plus at most 30
 * other locations.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.data.repository.IdStore
import model.LocationItem
import query.LocationQuery
import app.visit.AddressField
import app.visit.FlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetQuickPickerLocations(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapLocations: GetSubscriberLocations,
    private val favoriteLocationIdRepository: IdStore
) : FlowUseCase<Unit, LocationItem> {

    override fun invoke(param: Unit?): Flow<LocationItem> {
        val locationQuery = LocationQuery(
            count = Int.MAX_VALUE,
            sortOrder = listOf(
                AddressField.NAME to true,
                AddressField.STATE to true,
                AddressField.COUNTRY to true
            )
        )
        // The selected location and the favorite ids are read again on every emission, so a change
        // to either appears only when the location flow emits again.
        return getWapLocations(locationQuery).map { locations ->
            val selected = getSelectedLocation.findSelectedLocation()
            val favoriteIds = favoriteLocationIdRepository.getIds()
            // Favorites first; the selected location is listed separately
            val filteredLocations = locations
                .filterNot { it.id == selected.id }
                .map { it.copy(isFavorite = it.id in favoriteIds) }
                .sortedWith(compareByDescending { it.isFavorite })
            // sortedWith is stable, so favorites keep the name/state/country order among
            // themselves, and so do non-favorites. For example, 31 locations that include the
            // selected one leave 30, so take(30) keeps all of them and showList is true.
            LocationItem(
                selected = selected.copy(
                    isFavorite = selected.id in favoriteIds
                ),
                locations = filteredLocations.take(30),
                showList = filteredLocations.size >= 30
            )
        }
    }
}
