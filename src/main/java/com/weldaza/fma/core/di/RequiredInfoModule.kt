package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetUniqueId
import org.koin.core.module.Module

/**
 * GetUniqueId, which the class details (ClassDetailViewModel) and the profile schedule take; the required-info
 * check they build on is registered by AllowCreateProfileSettingInteractor.createModule().
 */
val RequiredInfoModule: Module.() -> Unit = {
    single { GetUniqueId(get()) }
}
