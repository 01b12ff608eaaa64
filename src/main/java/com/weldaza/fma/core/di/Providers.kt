/*
 * Top-level factory functions that build the app's shared infrastructure: OkHttp builders and
 * clients, Gson and Retrofit converters, SharedPreferences stores, the Room database, OAuth token
 * parameters and the profile field validators. Each function builds its result from its arguments
 * and returns it, keeping no state of its own; provideSingleton is the exception and hands back an
 * existing instance. The types line up so that one function's output can feed another. A Gson fits
 * the converter factories, those fit provideRetrofitBuilder, and an OAuthTokenParam from either
 * token provider fits provideAuthenticatedClient together with a builder from provideOkHttpBuilder
 * or provideInterceptedHttpBuilder. provideSiteConfiguration blocks its caller at once with
 * runBlocking, while the two token providers block only when their dropped-token lambda is
 * invoked.
 */
package com.weldaza.fma.core.di

import adapter.GsonAdapterImpl
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.util.PatternsCompat
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import apiauth.ConnV3AccessParams
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.AnonymousTokenProvider
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.UserTokenProvider
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.data.remote.service.AuthTokenProvider
import com.weldaza.fma.core.data.remote.service.WellnessStudioSelectionService
import com.weldaza.fma.core.feature.auth.data.cache.service.SharedPreferencesAccessTokenCache
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.BirthDateValidator
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.EmailFieldValidator
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.GenderValidator
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.OptionsFieldValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralFieldValidator
import com.weldaza.fma.feature.profile.presentation.RequiredFieldValidator
import com.weldaza.fma.model.BaseLorreNorResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galrelor.connect.utils.ConnectEnvironment
import com.galrelor.syrenix.api.SyreNixApi
import com.galrelor.syrenix.domain.param.SiteConfiguration
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService
import connv3.ConnV3Client
import converters.ResponseConverters
import app.database.ApiClient
import retrofit2.converter.gson.GsonConverterFactory
import interceptor.DefaultHeadersInterceptor
import interceptor.LocaleInterceptor
import http.NetworkConnectivityInterceptor
import http.UserAgent
import kotlinx.coroutines.runBlocking
import videorepo.SyncSource
import network.NetworkClient
import net.openid.appauth.connectivity.DefaultConnectionBuilder as NetworkClientImpl
import auth.token.OAuthTokenParam
import auth.token.TokenStorage
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import app.network.PassRepository
import app.preferences.IntPreference
import app.preferences.LongPreference
import app.data.repository.ConnectionState
import app.data.repository.LocationDataSource
import app.network2.RequestQueue2
import app.network2.withRequestQueue
import retrofit2.Converter
import app.dto.ApiError
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import timber.log.Timber
import retrofit2.Retrofit
import auth2.TokenAuthenticator
import auth2.TokenInterceptor
import app.auth.tokencache.GsonTokenSerializer
import auth3.TokenManager
import app.xmlparse.ResponseParser
import xmlparse.TaggedLogger
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

/**
 * Returns a new builder with no interceptors, so every caller can add its own without affecting
 * the others.
 */
fun provideOkHttpBuilder(): OkHttpClient.Builder {
    return OkHttpClient.Builder()
}

/**
 * OkHttp runs application interceptors in the order they are added, so each request passes the
 * connectivity check first, then gets the locale, then the default headers. The locale is read
 * once, when this builder is made, not on every request.
 */
fun provideInterceptedHttpBuilder(networkMonitor: ConnectionState): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
    builder.addInterceptor(NetworkConnectivityInterceptor(networkMonitor))
        .addInterceptor(LocaleInterceptor(UserAgent.getLocale()))
        .addInterceptor(DefaultHeadersInterceptor)
    return builder
}

/**
 * Wraps the app's default SharedPreferences file. Calls with different storageKey values share
 * that file but read and write separate entries.
 */
fun providePreferenceStore(
    context: Context,
    storageKey: String
): IntPreference {
    return IntPreference(PreferenceManager.getDefaultSharedPreferences(context), storageKey)
}

/**
 * Works like providePreferenceStore, but stores a Long under storageKey instead of an Int.
 */
fun providePreferenceStoreWithKey(
    context: Context,
    storageKey: String
): LongPreference {
    return LongPreference(PreferenceManager.getDefaultSharedPreferences(context), storageKey)
}

fun provideDefaultPreferences(context: Context): SharedPreferences {
    return PreferenceManager.getDefaultSharedPreferences(context)
}

/**
 * MODE_PRIVATE limits the file to this app. With no fileName given, every caller gets the same
 * shared file.
 */
fun getNamedSharedPreferences(
    context: Context,
    fileName: String = "com.example.studioapp.shared"
): SharedPreferences {
    return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}

/**
 * Keeps tooltip entries in their own file, apart from the default and shared preference files.
 */
fun getTooltipsPreferences(context: Context): SharedPreferences {
    return getNamedSharedPreferences(context, "com.example.studioapp.tooltips")
}

fun providePasswordValidator(): PasswordValidator {
    return PasswordValidator()
}

/**
 * The converter gets both a Gson and an XML ResponseParser for BaseLorreNorResponse.
 */
fun provideLorreNorResponseConverter(
    gson: Gson,
    xmlDataParser: ResponseParser<BaseLorreNorResponse>
): ResponseConverters.LorreNorResponseConverter {
    return ResponseConverters.LorreNorResponseConverter(gson, xmlDataParser)
}

/**
 * Plain Gson with default settings: no custom type adapters or naming policy are registered.
 */
fun provideGson(): Gson {
    return GsonBuilder().create()
}

fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
    return GsonConverterFactory.create(gson)
}

/** Converts an API error body to an [ApiError] with [gson]; a body that isn't one converts to null, noted under [logger]'s tag. */
fun provideErrorResultConverterFactory(gson: Gson, logger: TaggedLogger): Converter.Factory = object : Converter.Factory() {
    // Returning null for any type other than ApiError lets Retrofit pass that type on to the next
    // factory in its list. Only ApiError bodies go through this converter.
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type != ApiError::class.java) null else Converter<ResponseBody, ApiError?> { body ->
            try {
                gson.fromJson(body.charStream(), ApiError::class.java)
            } catch (e: JsonParseException) {
                Timber.tag(logger.baseTag).w(e, "Not an error result")
                null
            }
        }
}

/**
 * Version 23 to 24 is the only migration given, and it adds site_id as a nullable TEXT column to
 * purchase_history. Because of fallbackToDestructiveMigration, Room drops and rebuilds the tables,
 * losing stored rows, on any other version change that has no migration path.
 */
fun provideBmaDatabase(context: Context): BmaDatabase {
    return Room.databaseBuilder(context, BmaDatabase::class.java, "appdatabase.db")
        .addMigrations(object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE purchase_history ADD COLUMN site_id TEXT")
            }

        })
        .fallbackToDestructiveMigration()
        .build()
}

/**
 * Factories are added in list order, and Retrofit uses the first one that returns a non-null
 * converter for a type. A narrow factory such as the ApiError one must therefore come before a
 * catch-all like Gson's.
 */
fun provideRetrofitBuilder(converterFactories: List<Converter.Factory>): Retrofit.Builder {
    val retrofitBuilder = Retrofit.Builder()
    retrofitBuilder.converterFactories().addAll(converterFactories)
    return retrofitBuilder
}

/**
 * The refresh strategy uses baseUrl and refreshAccessToken, and tokens are kept in
 * anonymousUserTokenStorage. The dropped-token lambda runs AuthenticatedTokenRefresher through
 * runBlocking with the anonymous and password storages, blocking whatever thread invokes it. With
 * refreshBuffer 1 and MINUTES, the buffer given to OAuthTokenParam is one minute.
 */
fun provideUserTokenProvider(
    baseUrl: HttpUrl,
    getAnonymousToken: GetAnonymousToken,
    refreshAccessToken: RefreshAccessToken,
    anonymousTokenStorage: TokenStorage,
    passwordTokenStorage: TokenStorage,
    anonymousUserTokenStorage: TokenStorage
): OAuthTokenParam {
    val serverTokenProvider = UserTokenProvider(baseUrl, refreshAccessToken)
    val onTokenDropped = {
        runBlocking(
            block = AuthenticatedTokenRefresher(
                getAnonymousToken,
                anonymousTokenStorage,
                passwordTokenStorage
            )
        )
    }
    return OAuthTokenParam(
        storageDelegate = anonymousUserTokenStorage,
        refreshTokenStrategy = serverTokenProvider,
        onTokenDroppedListener = onTokenDropped,
        refreshBuffer = 1,
        refreshBufferUnits = TimeUnit.MINUTES
    )
}

/**
 * Builds the token refresh service from the environment, the refresh interactor and the relative
 * path "connect/token".
 */
fun provideConnectTokenService(
    env: EnvironmentManager,
    refreshAccessToken: RefreshAccessToken
): TokenRefreshService {
    return AuthTokenProvider(refreshAccessToken, env, "connect/token")
}

/**
 * This has the same shape as provideUserTokenProvider, but it uses only anonymous parts. Tokens
 * are kept in anonymousTokenStorage, which the dropped-token lambda also gets, and the refresher
 * runs under runBlocking when the lambda is invoked.
 */
fun provideAnonymousTokenProvider(
    baseUrl: HttpUrl,
    getAnonymousToken: GetAnonymousToken,
    anonymousTokenStorage: TokenStorage
): OAuthTokenParam {
    val serverTokenProvider = AnonymousTokenProvider(baseUrl, getAnonymousToken)
    val onTokenDropped = { runBlocking(block = AnonymousTokenRefresher(getAnonymousToken, anonymousTokenStorage)) }
    val param = OAuthTokenParam(
        storageDelegate = anonymousTokenStorage,
        refreshTokenStrategy = serverTokenProvider,
        refreshBuffer = 1,
        refreshBufferUnits = TimeUnit.MINUTES,
        onTokenDroppedListener = onTokenDropped
    )
    return param
}

/**
 * runBlocking holds the calling thread until loadSelectedGymInfo returns. Because of that, the
 * configuration reflects the gym selected when this function is called.
 */
fun provideSiteConfiguration(
    getSelectedGymInfo: GetSelectedGymInfo
): SiteConfiguration = runBlocking {
    val gymInfo = getSelectedGymInfo.loadSelectedGymInfo()

    SiteConfiguration(
        siteId = gymInfo?.siteId.toString(),
        locationId = gymInfo?.locationId.toString()
    )
}

/**
 * Only ConnectEnvironment.PRODUCTION maps to PROD. Every other environment value maps to STAGING.
 */
fun provideSiteEnvironment(
    environmentManager: EnvironmentManager
): SyreNixApi.Environment {
    return if (environmentManager.getEnvironment() == ConnectEnvironment.PRODUCTION) {
        SyreNixApi.Environment.PROD
    } else {
        SyreNixApi.Environment.STAGING
    }
}

/**
 * Android's Base64.decode with DEFAULT flags throws IllegalArgumentException when the padding is
 * wrong, and this lambda passes that exception on to its caller.
 */
fun provideStringToBytesConverter(): (String) -> ByteArray {
    return { Base64.decode(it, Base64.DEFAULT) }
}

fun provideTaggedLogger(baseTag: String): TaggedLogger {
    return TaggedLogger(baseTag)
}

fun provideGsonAdapterFactory(gson: Gson): GsonAdapter {
    return GsonAdapterImpl(gson)
}

/**
 * The ConnV3 client is given mbDataService's requestQueue, so the two share that queue. The
 * refresh delegate is set before the repository is built, so the repository never gets a client
 * that lacks it.
 */
fun provideConnV3Service(
    environmentManager: EnvironmentManager,
    context: Application,
    mbDataService: ApiClient
): PassRepository {
    val connV3Api =
        ConnV3Client.getInstance(ConnV3AccessParams(environmentManager.getEnvironment()), mbDataService.requestQueue, context)
    connV3Api.setTokenRefreshDelegate(mbDataService)
    return PassRepository(environmentManager, connV3Api)
}

fun provideLocationService(
    getSelectedLocation: GetSelectedLocation,
    getWapGlobalSettings: GetOwnedLocations
): SyncSource {
    return WellnessStudioSelectionService(getSelectedLocation, getWapGlobalSettings)
}

/**
 * The cache lives in the default SharedPreferences file and is serialized with Gson. Caches with
 * different storageKey values can sit side by side in that file.
 */
fun provideAuthCache(
    context: Context,
    gson: Gson,
    storageKey: String
): SharedPreferencesAccessTokenCache {
    return SharedPreferencesAccessTokenCache(
        PreferenceManager.getDefaultSharedPreferences(context),
        GsonTokenSerializer(gson),
        storageKey
    )
}

/**
 * A new RequestQueue2 is made for each client, and the same instance goes to both withRequestQueue
 * and the TokenManager. OkHttp runs the interceptor on outgoing requests and calls the
 * authenticator when a response asks for authentication. Both share one TokenManager. The passed
 * builder is changed in place, so reusing it for another client would stack these additions a
 * second time.
 */
fun provideAuthenticatedClient(
    baseOkHttpClient: OkHttpClient.Builder,
    tokenParam: OAuthTokenParam
): OkHttpClient {
    val requestQueue = RequestQueue2()
    val tokenManager = TokenManager(tokenParam, requestQueue)
    return baseOkHttpClient
        .withRequestQueue(requestQueue)
        .addInterceptor(TokenInterceptor(tokenManager))
        .authenticator(TokenAuthenticator(tokenManager))
        .build()
}

/**
 * Returns the library's shared INSTANCE rather than a new object, so every caller gets the same
 * connection builder.
 */
fun provideSingleton(): NetworkClient = NetworkClientImpl.INSTANCE

/**
 * Builds the validators for every profile field and passes them to FieldError in a fixed order.
 * The birth date bounds are computed once, when this function runs. For example, if it runs on a
 * given day, the earliest accepted date is that day 120 years earlier, and the latest is that day
 * 13 years earlier. Both option validators take "N/A" as a given option.
 */
fun provideProfileViewModel(
    worldRegionsRepository: LocationDataSource,
    getGenderOptions: GetGenderOptions,
    getRequiredProfileFields: GetRequiredProfileFields,
    getLiabilityWaiver: GetLiabilityWaiver,
    getReferralTypes: GetReferralTypes
): FieldError {
    // Each lambda selects the profile field that the validator checks
    return FieldError(
        LiabilityWaiverValidator(getLiabilityWaiver),
        RequiredFieldValidator(getRequiredProfileFields) { it.firstName },
        RequiredFieldValidator(getRequiredProfileFields) { it.lastName },
        RequiredFieldValidator(getRequiredProfileFields) { it.addressLine1 },
        CountryValidator(worldRegionsRepository),
        RequiredFieldValidator(getRequiredProfileFields) { it.city },
        RequiredFieldValidator(getRequiredProfileFields) { it.postalCode },
        ProvinceValidator(getRequiredProfileFields, worldRegionsRepository),
        RequiredFieldValidator(getRequiredProfileFields) { it.homePhone },
        RequiredFieldValidator(getRequiredProfileFields) { it.mobilePhone },
        RequiredFieldValidator(getRequiredProfileFields) { it.workPhone },
        RequiredFieldValidator(getRequiredProfileFields) { it.emergencyContactName },
        EmailFieldValidator(getRequiredProfileFields, PatternsCompat.EMAIL_ADDRESS.toRegex()) { it.email },
        BirthDateValidator(getRequiredProfileFields, Instant.from(OffsetDateTime.now().minusYears(120)), Instant.from(OffsetDateTime.now().minusYears(13))) { it.birthDate },
        GenderValidator(getRequiredProfileFields, getGenderOptions),
        ReferralFieldValidator(getRequiredProfileFields, getReferralTypes),
        OptionsFieldValidator(listOf("N/A"), getRequiredProfileFields) { it.emergencyContactRelationship },
        RequiredFieldValidator(getRequiredProfileFields) { it.emergencyContactPhone },
        OptionsFieldValidator(listOf("N/A"), getRequiredProfileFields) { it.emergencyContactEmail },
        ProfileFieldValidator.Holder<Boolean>()
    )
}
