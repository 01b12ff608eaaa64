package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetGymInfoForOwner
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdSyncInteractor
import app.data.repository.ItemSource
import app.data.repository.RecordStore
import app.data.repository.UserSource
import app.database.UserApi
import com.weldaza.fma.core.data.remote.ClientRepository
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.data.remote.service.ClientRemoteService
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.LocationCache
import com.weldaza.fma.core.data.cache.PassesCacheService
import com.weldaza.fma.core.data.cache.PurchaseHistoryCache
import com.weldaza.fma.core.data.cache.UserCache
import geofence.EngageGeoFence
import geofence.NoGeoFence
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The start's definitions that no module body registers: the launcher's view model and interactors. */
internal object DomainModule {
    fun createModule() = module {
        viewModel<SplashViewModel>(definition = SplashViewModelFactory)
        factory<InitializeApplicationData>(definition = SplashFlowInteractorFactory)
        factory<OwnerIdSyncInteractor>(definition = SplashInteractorFactory)
        factory<GetGymInfoForOwner>(definition = GetGymInfoForOwnerFactory)
        factory<GetClientInformation>(definition = GetClientInformationDefinition)
        factory<GetUserInformation>(definition = SessionInteractorDefinition)
        factory<LogoutUser>(definition = ProfileInteractorFactory)
        single<EngageGeoFence> { NoGeoFence() }
        single<UserCache> { UserCache() }
        single<PurchaseHistoryCache> { get<BmaDatabase>().purchaseHistoryCache() }
        single<PassesCacheService> { get<BmaDatabase>().passesCacheService() }
        single<LocationCache> { get<BmaDatabase>().locationCache() }
        single<RemotePaymentMethodService>(definition = AccountServiceFactory)
        single<RecordStore>(definition = PaymentMethodRepositoryDefinition)
        factory<PurgePaymentMethods>(definition = ProfileSessionInteractorDefinition)
        single<UserSource>(definition = CoreDataRepositoryFactory)
        single<GetUserId>(definition = ProfileDataInteractorFactory) // HomeModule's, for the push-token registration
        single<UserApi>(definition = DbRepositoryFactory)
        single<ItemSource>(definition = DataSourceDefinition)
        single<ClientRepository> { ClientRemoteService() }
    }
}
