/*
 * Exposes the selected gym's settings in two ways. One is a Flow that maps each emitted gym info
 * to its settings. The other is a single suspending load for callers outside a flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.FlowUseCase
import app.visit.LocationSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : FlowUseCase<Unit, LocationSettings> {

    override fun invoke(params: Unit?): Flow<LocationSettings> =
        getSelectedGymInfo().map { it.settings }

    suspend fun asSuspending(): LocationSettings =
        getSelectedGymInfo.loadSelectedGymInfo().settings
}
