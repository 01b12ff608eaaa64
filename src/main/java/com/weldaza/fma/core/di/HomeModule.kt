package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.HomeModuleRepositoryImpl
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.galrelor.syrenix.domain.usecase.SyreNixUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.data.repository.ObservableCache

val HomeModule: Module.() -> Unit = {
    single<HomeModuleCache> {
        HomeModuleCache()
    }

    single<ObservableCache> {
        HomeModuleRepositoryImpl(
            get(),
            get()
        )
    }

    single<GetHomeModules> {
        GetHomeModules(get(), get(), get(), get())
    }

    single<GetUserId>(definition = ProfileDataInteractorFactory)

    single<SyreNixUseCase>(definition = SyreNixUseCaseDefinition)

    single<CancelAppointment>(definition = ProfileRemoteInteractorDefinition)

    viewModel {
        HomeViewModel(
            getHomeModules = get(),
            getUserLoginStatus = get(),
            getUserProfile = get(),
            getSelectedLocation = get(),
            getGymSettings = get(),
            getSiteSettings = get(),
            getLocationMode = get(),
            getNavigationModes = get(),
            getSyreNix = get(),
            signInClient = get(),
            cancelClass = get(),
            cancelAppointment = get(),
            cancelWaitlist = get(),
            uriProvider = get(),
            getVideoSettings = get()
        )
    }
}
