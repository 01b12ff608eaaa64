/*
 * Gives the site id of the selected gym's info, either from a one-off load or from a flow built
 * over the selected-info stream.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo
) : FlowUseCase<Unit, Long> {

    suspend fun loadSubscriberId() = getSelectedLocation.loadSelectedGymInfo().siteId

    override operator fun invoke(input: Unit?): Flow<Long> = GetSelectedLocationSubscriberIdFlow(
        getSelectedLocation()
    )


}
