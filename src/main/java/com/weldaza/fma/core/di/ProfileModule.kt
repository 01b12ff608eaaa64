package com.weldaza.fma.core.di

import app.data.repository.FeedSource
import app.data.repository.VisitSource
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.data.remote.ConnectV3Repository
import com.weldaza.fma.core.data.remote.RemoteApi
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import com.weldaza.fma.feature.profile.ProfileEditViewModel
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelBooking
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.VideoBoundaryCallback
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import app.data.repository.ListSource
import com.weldaza.fma.core.data.remote.SaleItemRepository
import com.weldaza.fma.core.data.remote.service.SaleItemRemoteService
import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetPaymentMethods
import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.domain.interactor.VerifyCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetFilteredWorldRegions
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import com.weldaza.fma.feature.profile.domain.ProfileRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformationFlow
import com.weldaza.fma.feature.profile.domain.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.domain.interactor.GetUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.ProfileUpdateInteractor
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.domain.interactor.UpdateClientAndUserData
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberData
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The Profile tab: its view models and interactors through the first commit's definitions; a type with
 * no definition anywhere is built here with its class's constructor.
 */
val ProfileModule: Module.() -> Unit = {
    // R1 profile home: the user and the visit count
    viewModel<ProfileEditViewModel>(definition = ProfileEditViewModelDefinition)
    factory<GetUserInfoWithVisitCount>(definition = SchedulePairFactory)
    factory<GetVisitCount> { GetVisitCount(get(), get()) }
    factory<GetVisitsCount>(definition = ProfileCacheInteractorFactory)
    factory<GetVisitsRequestBuilder>(definition = ProfileSyncInteractorFactory)

    // R2 upcoming and past visits, with the user's reviews; R3 their cancel
    viewModel<ProfileScheduleViewModel>(definition = ProfileViewModelFactory)
    factory<GetProfileScheduleVisits>(definition = ProfileSessionFactory)
    factory<GetUpcomingVisits>(definition = LocationSyncInteractorFactory)
    factory<VideoBoundaryCallback>(definition = ProfileStateInteractorFactory)
    factory<GetReviews>(definition = ProfileCombinedInteractorFactory)
    factory<CancelBooking>(definition = ProfileCombinedInteractorDefinition)

    // R4 passes: the user's passes at the app's sites they have an account at
    viewModel<PassesListViewModel>(definition = ProfileScreenViewModelFactory)
    factory<GetActivePasses>(definition = ProfileGroupInteractorFactory)
    factory<GetInactivePasses>(definition = ProfileCompositeInteractorFactory)
    single<FeedSource>(definition = SyncRepositoryFactory)
    single<ConnectV3Repository>(definition = RemoteDataSourceFactory)
    factory { GetUserSiteIds(get(), get()) }
    factory { GetUniqueAppSiteIds(get()) }
    factory<GetUserSites>(definition = SingleDependencyWrapperFactory)
    single<VisitSource>(definition = VisitSourceDefinition)
    single<RemoteApi>(definition = RemoteServiceFactory)
    single<UserSiteDao>(definition = DatabaseDaoDefinition)

    // R5 wallet: cards (payment configuration, billing info), deleting a card, purchases (SOAP GetClientPurchases),
    // the account balance (SOAP GetClientAccountBalances)
    viewModel<ProfileWalletViewModel>(definition = ProfileSessionViewModelFactory)
    factory<GetProfilePaymentMethodItems> { LocationSyncInteractorDefinition(this, it) }
    factory<GetPaymentMethods>(definition = ProfileRepositoryInteractorFactory)
    factory<GetPurchaseHistory>(definition = ProfileSyncInteractorDefinition)
    factory<VerifyCredentials>(definition = ProfileBillingInteractorFactory)
    single<ListSource>(definition = ListSourceDefinition)
    single<SaleItemRepository> { SaleItemRemoteService() }

    // R6 edit profile: the form (GetEditProfileView) and its save (SubmitPendingProfileChangeIntention -> ProfileRepository.sync)
    factory<GetEditProfileView>(definition = ProfileUpdateInteractorDefinition)
    factory<GetUserIdentityInfo>(definition = AuthBoundInteractorFactory)
    factory<GetFilteredWorldRegions> { LoginActionInteractorDefinition(this, it) }
    factory<ProfileUpdateInteractor>(definition = ProfileUseCaseDefinition)
    factory<SubmitPendingProfileChangeIntention>(definition = ProfileAuthInteractorFactory)
    factory<PendingProfileUpdateActor.Factory>(definition = ProfileUseCaseFactory)
    single<ProfileRepository>(definition = ProfileDomainDefinition)
    factory<UpdateClientAndUserData>(definition = ProfileSessionInteractorFactory)
    factory<UpdateSubscriberData>(definition = ProfileSettingsInteractorFactory)
    factory<GetClientInformationFlow>(definition = GetClientInformationFlowDefinition)

    // More's Settings (SettingsViewModel): a new verification e-mail
    factory<RequestNewVerificationLink>(definition = ProfileLocationInteractorFactory)
}
