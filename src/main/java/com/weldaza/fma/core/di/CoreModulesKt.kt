/*
 * Holds the named qualifiers that let Koin tell apart several bindings of one type. It also
 * assembles the module list returned by appModules, in this order: two modules configured here,
 * module factories from other packages, then any modules the caller supplies.
 */
package com.weldaza.fma.core.di

import com.weldaza.chiseledgym.R
import com.galrelor.videoplayer.di.createNetworkModule
import com.galrelor.videoplayer.di.VideoDataModule
import com.galrelor.videoplayer.di.appModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A qualifier matches by its string, so two of these values sharing a string would resolve to the
 * same binding, and each string here must stay distinct.
 */
val tooltipsPrefsName = named("brandedapp.preferences.tooltips")
val sharedPrefsName = named("brandedapp.preferences.shared")
val userPrefsName = named("brandedapp.preferences.user")
/**
 * AuthInteractorFactory uses this name for its AccessTokenCache lookup, and appModules passes it
 * to createNetworkModule below.
 */
val userStorageName = named("bma.user.storage")
val anonymousStorageName = named("bma.anonymous.storage")

val anonymousTokenStorageName = named("user.anonymous.token.storage")

val ownerIdStorageName = named("bma.owner_id.storage")
/**
 * GetSelectedGymId and SaveGymId both resolve their RefreshTimer under this name, so they receive
 * the same qualified binding.
 */
val gymIdStorageName = named("bma.gym_id.storage")

val gatewayName = named("brandedapp.gateway")
val userGatewayName = named("brandedapp.user_gateway")
val identityName = named("brandedapp.identity")
val connectApiName = named("brandedapp.connect_api")

val restApiName = named("brandedapp.rest_api")
val wapApiName = named("brandedapp.wap_api")

val baseOkHttpClientName = named("com.galrelor.fma.okhttpclient.base")
val anonymousOkHttpClientName = named("com.galrelor.fma.okhttpclient.anonymous")
val authenticatedOkHttpClientName = named("com.galrelor.fma.okhttpclient.authenticated")
val noTokenOkHttpClientName = named("com.galrelor.fma.okhttpclient.notoken")

val anonTokenParamName = named("brandedapp.anon.token.param")
val authenticatedTokenParamName = named("brandedapp.authenticated.token.param")

// The override modules are appended after all built-in modules.
fun appModules(overrideModules: () -> Array<Module>) = listOf(
    baseModule(),
    storageModule(),
    DomainModule.createModule(),
    GetCategoryVideosPagedList.createModule(),
    ClientInformationSource.createModule(),
    AllowCreateProfileSettingInteractor.createModule(),
    RegionDataSource.createModule(),
    CountryService.createModule(),
    ScheduleInstanceMapper.createModule(),
    ServicesModule.createModule(),
    appModule(R.string.app_name),
    createNetworkModule(userStorageName),
    VideoDataModule.createModule(),
    SettingsModule.createModule(),
    *overrideModules()
)

/**
 * With createdAtStart = false, definitions are built on first request rather than when Koin
 * starts. With override = false, this module may not replace an existing binding that has the same
 * type and qualifier.
 */
fun storageModule() =
    module(createdAtStart = false, override = false, moduleDeclaration = ModuleDefinitions)

/**
 * Uses the same start and override settings as storageModule, but takes its definitions from
 * DataModuleConfigurator.
 */
fun baseModule() = module(
    createdAtStart = false,
    override = false,
    moduleDeclaration = DataModuleConfigurator
)
