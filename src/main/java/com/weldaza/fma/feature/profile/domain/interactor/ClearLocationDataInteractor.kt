package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.SuspendUseCase
import com.weldaza.fma.core.data.cache.LocationCache
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/** Drops the data cached for the selected location, before another location is selected. */
class ClearLocationDataInteractor(
    private val locationDao: LocationCache,
    private val dispatcherProvider: DispatcherProvider
) : SuspendUseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // Clears on the IO dispatcher so callers may invoke this from the main thread.
        withContext(dispatcherProvider.io) {
            locationDao.clear()
        }
    }
}
