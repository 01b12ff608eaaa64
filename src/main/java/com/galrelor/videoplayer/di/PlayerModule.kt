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
import l7.r_2
import l7.s_2
import m7.g_2
import okhttp3.Call
import okhttp3.OkHttpClient
import p5.d1_2

fun createDataSinkFactory(cache: l7.a_2, fragmentSize: Long): l7.b_2.b_3 {
    return l7.b_2.b_3()
        .b(cache)
        .c(fragmentSize)
}

fun createCacheDataSourceFactory(
    cache: l7.a_2,
    upstreamFactory: DataSource.Factory,
    fileDataSourceFactory: FileDataSource.Factory,
    cacheDataSinkFactory: l7.b_2.b_3,
    eventListener: l7.c_2.b_2? = null,
): l7.c_2.c_3 {
    return l7.c_2.c_3()
        .d(cache)
        .i(upstreamFactory)
        .e(fileDataSourceFactory)
        .f(cacheDataSinkFactory)
        // flag 2: ignore the cache on errors
        .h(2)
        .g(eventListener)
}

fun createCacheEvictor(maxCacheSize: Long): l7.d_2 {
    return r_2(maxCacheSize)
}

fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory {
    return okHttpClient.build()
}

fun createDatabaseProvider(appContext: Context): r5.b_2 {
    return r5.c_2(appContext)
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

fun createCache(
    databaseProvider: r5.b_2,
    cacheEvictor: l7.d_2,
    downloadDirectory: File
): l7.a_2 {
    return s_2(downloadDirectory, cacheEvictor, databaseProvider)
}

fun getCacheDirectory(
    appContext: Context,
    directoryName: String
): File {
    return File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)
}

fun createEventLogger(trackSelector: MappingTrackSelector): d1_2 {
    return g_2(trackSelector)
}

fun createPlayer(
    builder: SimpleExoPlayer.Builder,
    trackSelector: TrackSelector,
    eventLogger: d1_2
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
    return v5.a_2.b_2(callFactory)
}

fun createRenderersFactory(appContext: Context): RenderersFactory {
    return DefaultRenderersFactory(appContext)
        .i(2)
}

fun createTrackSelectionFactory(): com.google.android.exoplayer2.trackselection.b_2.b_3 {
    return com.google.android.exoplayer2.trackselection.a_2.b_2()
}

fun createTrackSelector(
    trackSelectionFactory: com.google.android.exoplayer2.trackselection.b_2.b_3,
    parameters: DefaultTrackSelector.Parameters
): MappingTrackSelector {
    return DefaultTrackSelector(parameters, trackSelectionFactory)
}

fun createTrackSelectorParameters(appContext: Context): DefaultTrackSelector.Parameters {
    return DefaultTrackSelector.ParametersBuilder(appContext)
        .setTunnelingEnabled(true)
        .build()
}
