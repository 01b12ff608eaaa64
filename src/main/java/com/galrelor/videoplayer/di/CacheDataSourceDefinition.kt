/*
 * Resolves a cache, an upstream data source factory, a file data source factory and a cache sink
 * factory from a Koin scope. It passes them to createCacheDataSourceFactory and returns the
 * resulting CacheDataSource.Factory.
 */
package com.galrelor.videoplayer.di

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object CacheDataSourceDefinition : Function2<Scope, DefinitionParameters, CacheDataSource.Factory> {
    /**
     * The upstream factory is looked up as DataSource.Factory qualified by the
     * DefaultDataSourceFactory type. The file reader is looked up under its own type qualifier.
     * Matching qualified definitions must exist in the scope for these lookups to resolve. The
     * event listener is left at its default of null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheDataSource.Factory =
        createCacheDataSourceFactory(
            scope.get(Cache::class, null, null) as Cache,
            scope.get(
                DataSource.Factory::class,
                TypeQualifier(DefaultDataSourceFactory::class),
                null
            ) as DataSource.Factory,
            scope.get(
                FileDataSource.Factory::class,
                TypeQualifier(FileDataSource.Factory::class),
                null
            ) as FileDataSource.Factory,
            scope.get(CacheDataSink.Factory::class, null, null) as CacheDataSink.Factory
        )
}
