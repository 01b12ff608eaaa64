package com.weldaza.fma.feature.common.paging

import androidx.lifecycle.asFlow
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.flow.Flow

/**
 * Builds a [Flow] of [PagedList]s from a [DataSource.Factory]; a new list is emitted each time the
 * data source is invalidated.
 */
class PagedFlowBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config,
    private val boundaryCallback: PagedList.BoundaryCallback<Value>? = null
) {

    fun build(): Flow<PagedList<Value>> =
        LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(boundaryCallback)
            .build()
            .asFlow()
}
