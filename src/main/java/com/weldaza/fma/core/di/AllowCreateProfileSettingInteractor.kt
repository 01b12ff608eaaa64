package com.weldaza.fma.core.di

import org.koin.dsl.module

internal object AllowCreateProfileSettingInteractor {
    fun createModule() = module {
        // No class AllowCreateProfileSettingInteractor exists in the app; nothing to register.
    }
}
