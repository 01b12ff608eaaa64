/*
 * Builds a flow of paged video lists for one category, using the param's page size. When
 * collected, it asks the repository for request params and a data source factory, and attaches a
 * boundary callback whose load states go to the caller's callbacks in the caller's scope. Each
 * list from the built paged flow is then re-emitted.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.paging.PagedList
import app.video.GetCategoryVideosPagedListParam
import app.visit.FlowUseCase
import com.weldaza.fma.feature.common.paging.PagedFlowBuilder
import com.weldaza.fma.feature.video.domain.CategoryVideosBoundaryCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import videorepo.Video
import videorepo.VideoRepository

class GetCategoryVideosPagedList constructor(
    private val virtualWellnessRepository: VideoRepository
) : FlowUseCase<GetCategoryVideosPagedListParam, PagedList<Video>> {

    override operator fun invoke(param: GetCategoryVideosPagedListParam?): Flow<PagedList<Video>> {
        return flow {
            // The check runs inside the flow builder, so a null param fails only when the flow is
            // collected, not when invoke is called.
            param ?: throw IllegalArgumentException()

            // The initial load hint equals the page size, so the first load asks for one page, and
            // with placeholders off the list holds only loaded items.
            val config = PagedList.Config.Builder()
                .setPageSize(param.pageSize)
                .setInitialLoadSizeHint(param.pageSize)
                .setEnablePlaceholders(false)
                .build()
            // The same request params go to both the data source factory and the boundary
            // callback.
            val videoRequestParams = virtualWellnessRepository.createVideoRequestParams(
                category = param.category,
                pageSize = param.pageSize
            )
            val dataSourceFactory = virtualWellnessRepository
                .createVideoDataSourceFactory(videoRequestParams)
            val boundaryCallback = CategoryVideosBoundaryCallback(
                param.scope,
                virtualWellnessRepository,
                videoRequestParams
            )

            // Forward the boundary callback's load states to the caller's callbacks
            boundaryCallback.appendLoadStateFlow
                .filterNotNull()
                .onEach { param.fetchingMoreCallback(it) }
                .launchIn(param.scope)
            // Both forwarding jobs run in param.scope, so they are tied to that scope rather than
            // to this flow's collector.
            boundaryCallback.initialLoadStateFlow
                .filterNotNull()
                .onEach { param.fetchingZeroCallback(it) }
                .launchIn(param.scope)

            val pagedFlow =
                PagedFlowBuilder(dataSourceFactory, config, boundaryCallback = boundaryCallback)
                    .build()
            // Collection suspends here until the paged flow ends or is cancelled.
            pagedFlow.collect {
                emit(it)
            }
        }
    }
}
