/*
 * Koin definition building GetLiabilityWaiver from its selected location subscriber id and profile
 * configuration repository, both resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import org.koin.core.definition.Definition

val GetLiabilityWaiverDefinition: Definition<GetLiabilityWaiver> = {
    GetLiabilityWaiver(
        selectedLocationSubscriberId = get(),
        profileConfigurationRepository = get()
    )
}
