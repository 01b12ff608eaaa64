/*
 * Builds the sync repository by resolving a sync API, a sync source, the video repository and
 * three local stores from the Koin scope, then passing them positionally to SyncRepositoryImpl.
 */
package com.galrelor.videoplayer.di

import com.galrelor.videoplayer.data.SyncRepositoryImpl
import com.galrelor.videoplayer.data.cache.DownloadDao
import com.galrelor.videoplayer.data.cache.ProgressDao
import com.galrelor.videoplayer.data.cache.SyncStateStore
import com.galrelor.videoplayer.data.remote.service.SyncApi
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import videorepo.SyncRepository
import videorepo.SyncSource
import videorepo.VideoRepository

/** Koin single definition that wires the [SyncRepository] from its service, sources and local stores. */
internal object SyncRepositoryDefinition : (Scope, KoinParametersHolder) -> SyncRepository {
    /**
     * The parameters holder is ignored, and every scope.get needs a binding for its type in the
     * graph, or Koin throws when this definition runs.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): SyncRepository =
        SyncRepositoryImpl(
            scope.get<SyncApi>(),
            scope.get<SyncSource>(),
            scope.get<VideoRepository>(),
            scope.get<DownloadDao>(),
            scope.get<ProgressDao>(),
            scope.get<SyncStateStore>()
        )
}
