/*
 * Builds a Koin module that registers interactors as factories and data sources, caches and the
 * error mapper as singletons. Most bindings pass Koin a ready definition object. GetUserRegion,
 * RemoteDataSourceProvider and CacheStore instead use lambdas that forward the scope and the
 * lookup's parameters. The gender-options cache is read from the BmaDatabase binding, which this
 * module does not declare.
 */
package com.weldaza.fma.core.di

import app.data.repository.LookupSource
import app.data.repository.ScheduleSource
import app.lorrenor.client.ErrorMapper
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.core.data.cache.GenderOptionsCacheService
import com.weldaza.fma.core.data.remote.LocationRepository
import com.weldaza.fma.core.data.remote.RemoteDataSourceProvider
import com.weldaza.fma.feature.book.domain.interactor.CheckLocationPermission
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import com.weldaza.fma.feature.profile.presentation.FieldError
import org.koin.dsl.module

/**
 * The definitions of the required-info check (GetSubscriberClientHasRequiredInfo, which the quick picker's
 * SelectGym runs): the client's profile, its validator, the card-on-file and create-profile settings, and
 * the profile configuration they read. No module body of the first commit registers them.
 */
internal object AllowCreateProfileSettingInteractor {
    /**
     * Each factory builds a new instance on every lookup. Each single is built once, on its first
     * lookup, and then shared by everything that injects it.
     */
    fun createModule() = module {
        factory<GetAllowCreateProfileSetting>(definition = LocationProfileInteractorFactory)
        factory<CheckLocationPermission>(definition = BookInteractorFactory)
        factory<GetClientHasCardOnFile>(definition = BookingInteractorFactory)
        factory<FieldError>(definition = ProfilePresenterFactory)
        factory<GetClientProfile>(definition = GetClientProfileDefinition)
        // Passes the current scope and the lookup's parameters straight to
        // GetUserRegionDefinition.
        factory<GetUserRegion> { GetUserRegionDefinition(this, it) }
        factory<GetReferralTypes>(definition = GetReferralTypesDefinition)
        factory<GetGenderOptions>(definition = LocationProfileAggregateFactory)
        // Built with no dependencies, so nothing else needs to be registered for it to resolve.
        factory<GetFallbackGenderOption> { GetFallbackGenderOption() }
        factory<GetRequiredProfileFields>(definition = LocationProfileInteractorFactory2)
        factory<GetLiabilityWaiver>(definition = GetLiabilityWaiverDefinition)
        // The data sources from here down are singles, so every factory above shares one instance
        // of each.
        single<LookupSource>(definition = LookupSourceDefinition)
        single<RemoteDataSourceProvider> { RemoteDataSourceDefinition(this, it) }
        single<CacheStore> { CacheDefinition(this, it) }
        single<ScheduleSource>(definition = CacheBackedRepositoryDefinition)
        single<LocationRepository>(definition = ClientServiceFactory)
        // Needs a BmaDatabase bound in another loaded module. Without one, the first lookup of
        // this cache fails.
        single<GenderOptionsCacheService> { get<BmaDatabase>().genderOptionsCacheService() }
        // One ErrorMapper instance is shared by every component that injects it.
        single<ErrorMapper>(definition = SharedInstanceFactory)
    }
}
