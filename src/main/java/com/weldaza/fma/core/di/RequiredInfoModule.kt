package com.weldaza.fma.core.di

import app.data.repository.LocationDataSource
import app.data.repository.LookupSource
import app.data.repository.ScheduleSource
import app.lorrenor.client.ErrorMapper
import com.weldaza.fma.core.data.ProfileConfigurationRepositoryImpl
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.core.data.remote.LocationRepository
import com.weldaza.fma.core.data.remote.RemoteDataSourceProvider
import com.weldaza.fma.feature.book.domain.interactor.CheckLocationPermission
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.navigation.domain.interactor.GetUniqueId
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import com.weldaza.fma.feature.profile.presentation.FieldError
import org.koin.core.module.Module

/**
 * The client profile and the required-info check that Home and the class details build on (GetClientProfile,
 * GetSubscriberClientHasRequiredInfo's parts, GetUniqueId), with the first commit's definitions; the pieces whose
 * definition stays out (a name clash) are written here with their classes' constructors.
 */
val RequiredInfoModule: Module.() -> Unit = {
    single<GetClientProfile>(definition = ProfileSyncInteractorDefinition)
    single { GetUserRegion(get(), get(), get()) }
    single<LocationDataSource>(definition = CachedRepositoryDefinition)
    single<GetGenderOptions>(definition = LocationProfileAggregateFactory)
    single<ScheduleSource>(definition = CacheBackedRepositoryDefinition)
    single<LocationRepository>(definition = ClientServiceFactory)
    single { get<BmaDatabase>().genderOptionsCacheService() }
    single { GetFallbackGenderOption() }
    single<ErrorMapper>(definition = SharedInstanceFactory)
    single { GetReferralTypes(get(), get(), get()) }
    single<GetRequiredProfileFields>(definition = LocationProfileInteractorFactory2)
    single<LookupSource> { ProfileConfigurationRepositoryImpl(get(), get()) }
    single<RemoteDataSourceProvider> { RemoteDataSourceDefinition(this, it) }
    single<CacheStore> { CacheDefinition(this, it) }
    single { GetLiabilityWaiver(get(), get()) }
    single<FieldError>(definition = ProfilePresenterFactory)
    single<CheckLocationPermission>(definition = BookInteractorFactory)
    single<GetClientHasCardOnFile>(definition = BookingInteractorFactory)
    single<GetAllowCreateProfileSetting>(definition = LocationProfileInteractorFactory)
    single { GetUniqueId(get()) }
}
