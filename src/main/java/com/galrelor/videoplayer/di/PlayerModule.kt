/*
 * Factory functions that wire an ExoPlayer and its disk-backed media cache. On the network side,
 * an OkHttpClient.Builder becomes a Call.Factory, then an OkHttp HTTP source, then a
 * DefaultDataSourceFactory that serves as the upstream. A database provider, an LRU evictor and a
 * directory form a SimpleCache. The cache, upstream, file reader and sink then combine into a
 * CacheDataSource.Factory. On the playback side, a renderers factory and a track selector built
 * from parameters feed a player builder, and the player gets an event logger attached. Nothing is
 * stored here, so each call creates new objects.
 */
package com.galrelor.videoplayer.di

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.File
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.EventLogger
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * fragmentSize sets the largest number of bytes written into one cache file before the sink starts
 * a new one.
 */
fun createDataSinkFactory(cache: Cache, fragmentSize: Long): CacheDataSink.Factory {
    return CacheDataSink.Factory()
        .setCache(cache)
        .setFragmentSize(fragmentSize)
}

fun createCacheDataSourceFactory(
    cache: Cache,
    upstreamFactory: DataSource.Factory,
    fileDataSourceFactory: FileDataSource.Factory,
    cacheDataSinkFactory: CacheDataSink.Factory,
    eventListener: CacheDataSource.EventListener? = null,
): CacheDataSource.Factory {
    // Cached spans are read through the file data source, missing ranges come from upstream, and
    // fetched data is written back through the sink.
    return CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(upstreamFactory)
        .setCacheReadDataSourceFactory(fileDataSourceFactory)
        .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
        // flag 2: ignore the cache on errors
        .setFlags(2)
        .setEventListener(eventListener)
}

/**
 * Once the cache's total size passes maxCacheSize bytes, the least recently used spans are evicted
 * first.
 */
fun createCacheEvictor(maxCacheSize: Long): CacheEvictor {
    return LeastRecentlyUsedCacheEvictor(maxCacheSize)
}

/**
 * Builds a new client on each call, so builder changes made afterwards do not reach the returned
 * factory.
 */
fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory {
    return okHttpClient.build()
}

fun createDatabaseProvider(appContext: Context): DatabaseProvider {
    return StandaloneDatabaseProvider(appContext)
}

fun createDefaultDataSourceFactory(
    appContext: Context,
    httpDataSourceFactory: HttpDataSource.Factory
): DefaultDataSourceFactory {
    return DefaultDataSourceFactory(
        appContext,
        httpDataSourceFactory
    )
}

/**
 * SimpleCache allows only one instance per directory at a time, so this should be created once per
 * downloadDirectory.
 */
fun createCache(
    databaseProvider: DatabaseProvider,
    cacheEvictor: CacheEvictor,
    downloadDirectory: File
): Cache {
    return SimpleCache(downloadDirectory, cacheEvictor, databaseProvider)
}

fun getCacheDirectory(
    appContext: Context,
    directoryName: String
): File {
    // externalCacheDir can be null, for example when external storage is unavailable, so the
    // internal cache dir is used as the fallback.
    return File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)
}

fun createEventLogger(trackSelector: MappingTrackSelector): AnalyticsListener {
    return EventLogger(trackSelector)
}

/**
 * The event logger is attached only after build, so it sees events from the built player onward.
 */
fun createPlayer(
    builder: SimpleExoPlayer.Builder,
    trackSelector: TrackSelector,
    eventLogger: AnalyticsListener
): ExoPlayer {
    return builder.setTrackSelector(trackSelector).build().also {
        it.addAnalyticsListener(eventLogger)
    }
}

fun createPlayerBuilder(
    appContext: Context,
    mainThreadLooper: Looper,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
): SimpleExoPlayer.Builder {
    // The looper sets the thread on which the player must be accessed and on which its callbacks
    // run.
    return SimpleExoPlayer.Builder(
        appContext,
        renderersFactory
    )
        .setLooper(mainThreadLooper)
        .setTrackSelector(trackSelector)
}

fun createFileDataSourceFactory(): FileDataSource.Factory {
    return FileDataSource.Factory()
}

fun createHttpDataSourceFactory(callFactory: Call.Factory): HttpDataSource.Factory {
    return OkHttpDataSource.Factory(callFactory)
}

/**
 * Builds the default renderers with a non-default extension renderer mode.
 */
fun createRenderersFactory(appContext: Context): RenderersFactory {
    return DefaultRenderersFactory(appContext)
        .setExtensionRendererMode(2)
}

fun createTrackSelectionFactory(): ExoTrackSelection.Factory {
    return AdaptiveTrackSelection.Factory()
}

fun createTrackSelector(
    trackSelectionFactory: ExoTrackSelection.Factory,
    parameters: DefaultTrackSelector.Parameters
): MappingTrackSelector {
    // The selector is returned as MappingTrackSelector so the same instance can also be passed to
    // createEventLogger.
    return DefaultTrackSelector(parameters, trackSelectionFactory)
}

fun createTrackSelectorParameters(appContext: Context): DefaultTrackSelector.Parameters {
    // Tunneling is requested for every player built with these parameters, but it only takes
    // effect when the device's decoders support it.
    return DefaultTrackSelector.ParametersBuilder(appContext)
        .setTunnelingEnabled(true)
        .build()
}
