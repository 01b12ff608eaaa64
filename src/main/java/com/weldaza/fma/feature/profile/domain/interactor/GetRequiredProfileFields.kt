/*
 * Loads the profile configuration for the selected location, keyed by its subscriber id converted
 * to Int.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.LookupSource
import app.visit.ClientUser
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetRequiredProfileFields(
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val profileConfigurationRepository: LookupSource
) : SuspendUseCase<Unit, ClientUser> {

    override suspend fun invoke(param: Unit?): ClientUser {
        val siteId = getSubscriberId.loadSubscriberId()
        // The !! turns a missing configuration into a NullPointerException instead of a null
        // result.
        return profileConfigurationRepository.findOneOrNull(siteId.toInt())!!
    }
}
