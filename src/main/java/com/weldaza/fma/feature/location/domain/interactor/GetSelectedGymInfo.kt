/*
 * Chains the selected gym id into GetGymInfo, giving the selected gym's info once or as a stream.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.visit.FlowUseCase
import app.visit.WapLocationInfoEntity

class GetSelectedGymInfo(
    private val getSelectedGymId: GetSelectedGymId,
    private val getGymInfo: GetGymInfo
) : FlowUseCase<Unit, WapLocationInfoEntity> {

    suspend fun loadSelectedGymInfo() = getGymInfo.loadGymInfo(
        input = getSelectedGymId.getGymId()
    )

    /**
     * Each new selected id switches the info stream to that gym.
     */
    override operator fun invoke(input: Unit?) =
        getGymInfo(
            input = getSelectedGymId()
        )
}
