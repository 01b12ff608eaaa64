/*
 * Builds the video repository by resolving the remote video API and two local stores from the Koin
 * scope and passing them to VideoRepositoryImpl.
 */
package com.galrelor.videoplayer.di

import com.galrelor.videoplayer.data.VideoRepositoryImpl
import com.galrelor.videoplayer.data.cache.CacheStore
import com.galrelor.videoplayer.data.cache.LocalStore
import com.galrelor.videoplayer.data.remote.service.VideoApi
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import videorepo.VideoRepository

/** Koin single definition that wires the [VideoRepository] from its remote service and local caches. */
internal object VideoRepositoryDefinition : (Scope, KoinParametersHolder) -> VideoRepository {
    /**
     * The arguments are positional, so their order must match the constructor, and the parameters
     * holder goes unused.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): VideoRepository =
        VideoRepositoryImpl(
            scope.get<VideoApi>(),
            scope.get<CacheStore>(),
            scope.get<LocalStore>()
        )
}
