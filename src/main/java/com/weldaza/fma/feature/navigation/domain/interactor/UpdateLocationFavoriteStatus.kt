/*
 * Marks or unmarks a location as a favorite. It inserts the location id into the id store or
 * deletes it from there, running the store call on the IO dispatcher.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.data.repository.IdStore
import app.visit.SuspendUseCase
import params.LocationStatusRequest
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Use case to update the favorite status of a location.
 */
class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: IdStore,
    private val dispatcherProvider: DispatcherProvider
) : SuspendUseCase<LocationStatusRequest, Unit> {

    override suspend operator fun invoke(params: LocationStatusRequest?) {
        // A null request throws IllegalArgumentException and leaves the store untouched.
        if (params == null) throw IllegalArgumentException()
        val dispatcher = dispatcherProvider.io
        withContext(dispatcher) {
            if (params.isFavorite) {
                // Inserting takes a list, so the single id is wrapped in a one-element list.
                favoriteLocationIdRepository.insertIds(listOf(params.locationId))
            } else {
                favoriteLocationIdRepository.deleteId(params.locationId)
            }
        }
    }
}
