/*
 * Loads the selected location's subscriber id, converts it to an Int and uses it as the key for a
 * single lookup of the liability waiver, which may return null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.LookupSource
import app.visit.LiabilityWaiver
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetLiabilityWaiver(
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val profileConfigurationRepository: LookupSource,
) : SuspendUseCase<Unit, LiabilityWaiver?> {

    override suspend fun invoke(parameter: Unit?): LiabilityWaiver? {
        return selectedLocationSubscriberId.loadSubscriberId().let { subscriberId ->
            profileConfigurationRepository.findOne(subscriberId.toInt())
        }
    }
}
