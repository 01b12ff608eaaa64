/*
 * Builds the visit-count state from the owned-locations settings flow. Each of its values goes to
 * VisitsCountStateCollector, which receives both this flow's collector and this use case, so it
 * can emit states and reach visitsCount.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.FlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The number of past visits to show, when the owner's settings show it. */
class GetVisitsCountState(
    private val getWapGlobalSettings: GetOwnedLocations,
    private val getVisitsCount: GetVisitsCount
) : FlowUseCase<Unit, VisitsCountState> {

    fun visitsCount(): Flow<Int> = getVisitsCount()

    override fun invoke(param: Unit?): Flow<VisitsCountState> = flow {
        getWapGlobalSettings().collect(VisitsCountStateCollector(this, this@GetVisitsCountState))
    }
}
