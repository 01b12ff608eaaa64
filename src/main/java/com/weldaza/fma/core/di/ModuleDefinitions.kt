/*
 * Binds core types to definition objects on a Koin module, so the rest of the app can resolve them
 * by type, and a few of them also by name. ModuleDefinitions is a function object: it is applied
 * by calling it with the target Module, and invoke adds every binding in one pass. All bindings
 * but one use single, so the container builds one instance the first time it is requested and
 * returns that same instance to every later caller. The remaining binding uses factory and yields
 * a fresh instance per request. Definitions resolve their own dependencies when they are created,
 * so the order of these lines does not decide construction order.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import bookcache.BookCacheStore
import calendar.CalendarService
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStaffService
import com.weldaza.fma.core.data.cache.CountryDao
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.cache.SubscriberTabCache
import com.weldaza.fma.core.data.cache.VideoBoundaryCallback
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.remote.ClassService
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityRefreshToken
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.SaveGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import com.weldaza.fma.feature.video.domain.interactor.ExchangeNonce
import com.weldaza.fma.feature.video.domain.interactor.VideoListInteractor
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService
import credentials.CredentialsManager
import app.database.AppDataCache
import app.database.ClassApi
import app.database.LocationService
import app.network.PassRepository
import org.koin.core.module.Module
import app.data.repository.PendingChangesSource
import app.data.repository.SettingsRepository
import app.data.repository.SiteSettingsSource
import timer.OwnerIdStore
import app.timer.RefreshTimer
import app.toggle.ToggleStore
import app.uri.UriProvider
import usecase.GetCategoriesWithContractsUseCase
import app.version.VersionCodeFunction
import app.version.VersionNameFunction
import app.version.VersionTagFunction
import videorepo.SyncSource

/**
 * Registers the core dependency definitions on the given module.
 */
internal object ModuleDefinitions : (Module) -> Unit {
    /**
     * Takes the module to fill instead of building one, so the caller chooses which module
     * receives these bindings.
     */
    override fun invoke(module: Module) {
        // As a single, one DispatcherProvider is created on the first request and then shared by
        // every consumer.
        module.single<DispatcherProvider>(definition = DispatcherProviderDefinition)
        // The only factory binding here: each get or inject of CoalescenceOwner runs
        // CoalescenceOwnerFactory again, so holders never share an instance or its state.
        module.factory<CoalescenceOwner>(definition = CoalescenceOwnerFactory)
        // Lookup depends only on the type argument and any qualifier. The name of the definition
        // object plays no part, so callers must request UriProvider to reach MetricsFactory's
        // result.
        module.single<UriProvider>(definition = MetricsFactory)
        // These three SharedPreferences bindings differ only by qualifier. A consumer must pass
        // the same name (tooltipsPrefsName, sharedPrefsName or userPrefsName) to get the matching
        // instance, and an unqualified request matches none of them.
        module.single<SharedPreferences>(tooltipsPrefsName, definition = PreferencesDefinition)
        module.single<SharedPreferences>(sharedPrefsName, definition = SettingsPreferencesDefinition)
        module.single<SharedPreferences>(userPrefsName, definition = UserPreferencesDefinition)
        module.single<AppDataCache>(definition = ClockDefinition)
        module.single<LocationService>(definition = ApiClientDefinition)
        module.single<ClassApi>(definition = ApiHelperDefinition)
        module.single<CredentialsManager>(definition = CredentialsManagerDefinition)
        module.single<GetSiteSettings>(definition = LocationInteractorFactory)
        module.single<GetGymSettings>(definition = GymSettingsInteractorDefinition)
        module.single<GetOwnedLocations>(definition = DistanceInteractorFactory)
        module.single<VersionNameFunction>(definition = SessionStoreFactory)
        module.single<VersionCodeFunction>(definition = TokenStoreFactory)
        module.single<VersionTagFunction>(definition = PreferenceStoreFactory)
        module.single<BookCacheStore>(definition = SharedPreferencesFactory)
        // Like the preferences, these two stores carry a name, so injection sites must pass
        // gymIdStorageName or ownerIdStorageName. The qualifier lets another RefreshTimer or
        // OwnerIdStore binding coexist in the container without clashing with these.
        module.single<RefreshTimer>(gymIdStorageName, definition = GymIdStoreFactory)
        module.single<OwnerIdStore>(ownerIdStorageName, definition = OwnerIdStoreFactory)
        // single caches the database after its first creation, so one BmaDatabase instance serves
        // the whole container.
        module.single<BmaDatabase>(definition = BmaDatabaseDefinition)
        module.single<WapLocationDao>(definition = LocationDaoDefinition)
        module.single<WapLocationInfoDao>(definition = LocationInfoDaoDefinition)
        module.single<WapGlobalSettingsDao>(definition = GlobalSettingsDaoDefinition)
        module.single<SubscriberTabCache>(definition = SubscriberTabCacheDefinition)
        module.single<CacheStaffService>(definition = CacheStaffServiceDefinition)
        module.single<PassRepository>(definition = ProfileSyncDefinition)
        module.single<GetCategoriesWithContractsUseCase>(definition = SessionStoreDefinition)
        module.single<SettingsRepository>(definition = DataRepositoryDefinition)
        module.single<PendingChangesSource>(definition = EmptyDataSourceDefinition)
        module.single<GetLocations>(definition = GetLocationsDefinition)
        module.single<GetSelectedLocation>(definition = LocationServiceDefinition)
        module.single<GetSelectedLocationSubscriberId>(definition = SelectedLocationSubscriberIdDefinition)
        module.single<ToggleStore>(definition = SharedPreferencesStoreFactory)
        module.single<SyncSource>(definition = SyncSourceDefinition)
        module.single<TokenRefreshService>(definition = VideoServiceFactory)
        module.single<CountryDao>(definition = CacheDaoFactory)
        module.single<ProvinceDao>(definition = BmaCacheDaoFactory)
        module.single<GetIdentityTokenPayload>(definition = AuthInteractorFactory)
        module.single<GetIdentityRefreshToken>(definition = IdentityRefreshTokenDefinition)
        module.single<GetIdentityUserId>(definition = LoginInteractorFactory)
        module.single<GetSelectedGymId>(definition = GymLocationInteractorFactory)
        module.single<SaveGymId>(definition = GymLocationRepositoryFactory)
        module.single<GetGymInfo>(definition = LocationInteractorDefinition)
        module.single<GetSelectedGymInfo>(definition = LocationTrackingDefinition)
        module.single<ClassService>(definition = RemoteServiceDefinition)
        module.single<CalendarService>(definition = ContentResolverDefinition)
        module.single<VideoBoundaryCallback>(definition = CacheDaoDefinition)
        module.single<SiteSettingsSource>(definition = RepositoryDefinition)
        module.single<ExchangeNonce>(definition = VideoInteractorDefinition)
        // No definition sets createdAtStart, so as with every single here, nothing is built until
        // first requested. An error inside a definition therefore surfaces at that first lookup,
        // not when invoke runs.
        module.single<VideoListInteractor>(definition = VideoListInteractorDefinition)
    }
}
