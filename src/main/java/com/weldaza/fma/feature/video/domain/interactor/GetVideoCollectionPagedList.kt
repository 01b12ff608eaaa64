/*
 * Builds a flow of paged video feed lists from the repository. On each collection it loads studio
 * categories, creates a boundary callback from them, starts listeners that pass the callback's
 * front and end boundary events to the caller's callbacks, then emits everything the paged flow
 * builder produces. The listeners are launched in the caller's coroutine scope, so they live as
 * long as that scope, not as long as the returned flow is collected.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.paging.PagedList
import app.video.GetVideoCollectionPagedListParam
import app.visit.FlowUseCase
import com.weldaza.fma.feature.common.paging.PagedFlowBuilder
import com.weldaza.fma.feature.video.VideoBoundaryCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import videorequest.VideoLibraryCallbackParams
import videorepo.VideoFeedItem
import videorepo.VideoRepository

class GetVideoCollectionPagedList(
    private val virtualWellnessRepository: VideoRepository,
) : FlowUseCase<GetVideoCollectionPagedListParam, PagedList<VideoFeedItem>> {

    /**
     * Placeholders are off, so each list holds only loaded items and never null slots for unloaded
     * ones.
     */
    private val pagedListConfig: PagedList.Config =
        PagedList.Config.Builder().setPageSize(VIDEO_LIST_SIZE).setEnablePlaceholders(false)
            .build()

    override fun invoke(param: GetVideoCollectionPagedListParam?): Flow<PagedList<VideoFeedItem>> {
        // A null param fails as soon as invoke is called, before any flow exists to collect.
        if (param == null) throw IllegalArgumentException("Missing GetVideoCollectionPagedListParam param value")
        // The block runs again on every collection, so each collector gets its own data source,
        // boundary callback and pair of listener jobs.
        return flow {
            val studioCategories = virtualWellnessRepository.getStudioCategories()
            val callbackParams = VideoLibraryCallbackParams(VIDEO_LIST_SIZE)
            val videoRepo = virtualWellnessRepository.getVideoCollectionDataSource()
            val boundaryCallback = VideoBoundaryCallback(
                param.coroutineScope, virtualWellnessRepository,
                studioCategories, callbackParams
            )

            // Forward boundary events to the caller's callbacks
            boundaryCallback.frontBoundary.onEach {
                // Null events are dropped, so the caller's callback only ever sees non-null
                // values.
                it?.let { param.fetchingZeroCallback.invoke(it) }
            }.launchIn(param.coroutineScope)
            boundaryCallback.endBoundary.onEach {
                it?.let { param.fetchingMoreCallback.invoke(it) }
            }.launchIn(param.coroutineScope)

            // Suspends here for as long as the built paged flow keeps emitting.
            emitAll(
                PagedFlowBuilder(
                    videoRepo,
                    pagedListConfig,
                    boundaryCallback = boundaryCallback
                ).build()
            )
        }
    }

    companion object {
        private const val VIDEO_LIST_SIZE = 5
    }
}
