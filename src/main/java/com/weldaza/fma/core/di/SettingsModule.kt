package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.dsl.module

/** Koin module of the settings definitions that no other module registers. */
internal object SettingsModule {
    fun createModule() = module {
        // As a single, SettingsInteractorFactory runs once and every later get shares its
        // GetUserLoginStatus.
        single<GetUserLoginStatus> { SettingsInteractorFactory(this, it) }
    }
}
