/*
 * Koin definition that creates SelectGym from nine dependencies resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import org.koin.core.definition.Definition

/**
 * Each get() infers its type from its constructor position. Only the fourth argument carries the
 * gymIdStorageName qualifier, so that qualifier must stay at the position of that parameter.
 */
internal val NavigationProfileDefinition: Definition<SelectGym> = {
    SelectGym(
        get(), // CredentialsManager
        get(), // GetSubscriberClientState
        get(), // ClearLocationDataInteractor
        get(qualifier = gymIdStorageName), // RefreshTimer
        get(), // GetLocations
        get(), // GetGymInfo
        get(), // GetSiteSettings
        get(), // GetMasterLocationId
        get()  // GetUserLoginStatus
    )
}
