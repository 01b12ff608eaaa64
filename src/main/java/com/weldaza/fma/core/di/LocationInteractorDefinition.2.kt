package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import org.koin.core.definition.Definition

val LocationInteractorDefinition: Definition<GetLiabilityWaiver> = {
    GetLiabilityWaiver(
        getSelectedLocationSubscriberId = get(),
        lookupSource = get()
    )
}
