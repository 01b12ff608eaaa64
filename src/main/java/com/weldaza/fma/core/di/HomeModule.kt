package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.HomeModuleRepositoryImpl
import app.database.AppointmentApi
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.core.data.remote.RemoteServiceProvider
import com.weldaza.fma.core.data.remote.service.AuthService
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.presentation.viewmodel.DeepLinkViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.DeepLinkViewModel2
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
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

    single<SyreNixUseCase>(definition = SyreNixUseCaseDefinition)

    single<CancelAppointment>(definition = ProfileRemoteInteractorDefinition)

    // CancelAppointment's service (RemoteServiceDefinition.2's body; that piece's name is taken)
    single<RemoteServiceProvider> { AuthService(get()) }

    single { AppointmentApi(get()) }

    // Home's deep-link view models (the no-visit and upcoming-classes modules)
    viewModel { DeepLinkViewModel(get()) }

    viewModel { DeepLinkViewModel2(get()) }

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
