package com.galrelor.videoplayer.di

import android.os.Looper
import androidx.annotation.StringRes
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the video player: the [ExoPlayer] the app's player use cases observe,
 * built from the [PlayerModule] factory functions.
 *
 * @param appName string resource of the app's name (not used by the player graph)
 */
fun appModule(@StringRes appName: Int): Module = module {
    single<RenderersFactory> { createRenderersFactory(androidContext()) }
    // A single selector instance is shared by the builder and the player.
    single<MappingTrackSelector> {
        createTrackSelector(createTrackSelectionFactory(), createTrackSelectorParameters(androidContext()))
    }
    single<AnalyticsListener> { createEventLogger(get()) }
    single<SimpleExoPlayer.Builder> {
        // The main looper becomes the player's application thread, so the player must be called
        // from the main thread.
        createPlayerBuilder(androidContext(), Looper.getMainLooper(), get(), get<MappingTrackSelector>())
    }
    // Declared as a single, so there is one player per process, built with the same track selector
    // as the builder.
    single<ExoPlayer> { createPlayer(get(), get<MappingTrackSelector>(), get()) }
}
