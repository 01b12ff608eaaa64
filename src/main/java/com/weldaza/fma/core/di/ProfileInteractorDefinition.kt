/*
 * Koin definition that creates a SuspendLoader, passing null as its first argument and an injected
 * GetSubscriberClientHasRequiredInfo as its second.
 */
package com.weldaza.fma.core.di

import app.booking.SuspendLoader
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.definition.Definition

internal val ProfileInteractorDefinition: Definition<SuspendLoader> = {
    SuspendLoader(null, get<GetSubscriberClientHasRequiredInfo>())
}
