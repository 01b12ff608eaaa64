package com.galrelor.videoplayer.di

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import org.koin.core.scope.Scope

internal object CacheDataSourceDefinition : Function2<Scope, lf.a_2, l7.c_2.c_3> {
    override fun invoke(scope: Scope, parameters: lf.a_2): l7.c_2.c_3 =
        createCacheDataSourceFactory(
            scope.i(l7.a_2::class, null, null) as l7.a_2,
            scope.i(
                DataSource.Factory::class,
                mf.d_2(DefaultDataSourceFactory::class),
                null
            ) as DataSource.Factory,
            scope.i(
                FileDataSource.Factory::class,
                mf.d_2(FileDataSource.Factory::class),
                null
            ) as FileDataSource.Factory,
            scope.i(l7.b_2.b_3::class, null, null) as l7.b_2.b_3
        )
}
