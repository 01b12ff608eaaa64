/*
 * Registers the video data layer as Koin singletons, so every consumer shares one database, cache,
 * local store and repository of each kind. The local store needs a SyncSource bound in another
 * module.
 */
package com.galrelor.videoplayer.di

import android.content.Context
import com.galrelor.videoplayer.data.cache.CacheStore
import com.galrelor.videoplayer.data.cache.CacheStoreImpl
import com.galrelor.videoplayer.data.cache.LocalStore
import com.galrelor.videoplayer.data.cache.LocalStoreImpl
import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import videorepo.SyncRepository
import videorepo.SyncSource
import videorepo.VideoRepository

/**
 * Koin module of the video data layer: the video database, the video cache and local store, and the video and sync repositories.
 */
object VideoDataModule {
    fun createModule(): Module = module {
        single<VirtualWellnessDatabase> { DatabaseDefinition(this, it) }
        // The cache's one dependency, the video auth API, is resolved from the graph.
        single<CacheStore> { CacheStoreImpl(get()) }
        single<LocalStore> {
            // Progress lives in a private preferences file named video_local_store, so renaming it
            // loses saved progress.
            LocalStoreImpl(
                get<SyncSource>(),
                androidContext().getSharedPreferences("video_local_store", Context.MODE_PRIVATE)
            )
        }
        single<VideoRepository> { VideoRepositoryDefinition(this, it) }
        single<SyncRepository> { SyncRepositoryDefinition(this, it) }
    }
}
