package com.galrelor.videoplayer.di

import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import org.koin.core.module.Module
import org.koin.dsl.module
import videorepo.SyncRepository
import videorepo.VideoRepository

/**
 * Koin module of the video data layer: the video database and the video and sync repositories.
 */
object VideoDataModule {
    fun createModule(): Module = module {
        single<VirtualWellnessDatabase> { DatabaseDefinition(this, it) }
        single<VideoRepository> { VideoRepositoryDefinition(this, it) }
        single<SyncRepository> { SyncRepositoryDefinition(this, it) }
    }
}
