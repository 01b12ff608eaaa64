/*
 * Drives network loading for a paged video list when its local data runs out: an empty list
 * triggers a reload from the starting params, and reaching the last item triggers the next page.
 * Both paths launch in the given scope and share currentParams and lastPageIndex through
 * fetchPage. They report progress through two separate state flows, so observers can tell a first
 * load from an append.
 */
package com.weldaza.fma.feature.video.domain

import videorequest.VideoRequestParams
import androidx.paging.PagedList
import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import videorepo.VideoQueryOptions
import videorepo.Video
import videorepo.VideoRepository

/**
 * This boundary callback gets notified when user reaches to the edges of the list for example when the database
 * cannot provide any more data.
 */
class CategoryVideosBoundaryCallback(
    private val coroutineScope: CoroutineScope,
    private val repo: VideoRepository,
    private val params: VideoRequestParams
) : PagedList.BoundaryCallback<Video>() {

    /**
     * Stays null until the first empty-list load starts, then moves to Loading and on to Success
     * or Error.
     */
    private val initialLoadState = MutableStateFlow<PagingLoadState?>(null)
    val initialLoadStateFlow: Flow<PagingLoadState?> = initialLoadState

    private val appendLoadState = MutableStateFlow<PagingLoadState?>(null)
    val appendLoadStateFlow: Flow<PagingLoadState?> = appendLoadState

    /**
     * Advanced by nextPage() once per emitted result, and only onZeroItemsLoaded puts it back to
     * params.
     */
    private var currentParams = params
    private var lastPageIndex = -1

    override fun onItemAtEndLoaded(itemAtEnd: Video) {
        // Skips the request while either load state is Loading.
        if (initialLoadState.value != PagingLoadState.Loading && appendLoadState.value != PagingLoadState.Loading) {
            coroutineScope.launch {
                appendLoadState.value = PagingLoadState.Loading
                try {
                    fetchPage()
                    appendLoadState.value = PagingLoadState.Success
                } catch (e: Exception) {
                    appendLoadState.value = PagingLoadState.Error(e)
                }
            }
        }
    }

    override fun onZeroItemsLoaded() {
        if (initialLoadState.value != PagingLoadState.Loading && appendLoadState.value != PagingLoadState.Loading) {
            coroutineScope.launch {
                initialLoadState.value = PagingLoadState.Loading
                try {
                    // reset to the initial params before loading from the start
                    currentParams = params
                    lastPageIndex = -1
                    fetchPage()
                    initialLoadState.value = PagingLoadState.Success
                } catch (e: Exception) {
                    initialLoadState.value = PagingLoadState.Error(e)
                }
            }
        }
    }

    private suspend fun fetchPage() {
        // Fetches only while lastPageIndex lies outside 0..offset. After a reset to -1 it always
        // fetches; if a result sets it to 5 and offset is then 20, later calls do nothing until
        // the next reset.
        if (lastPageIndex !in 0..currentParams.offset) {
            repo.getVideoCollectionFlow(
                videoRequestParams = currentParams,
                queryOptions = VideoQueryOptions.Default
            ).collect { pair ->
                currentParams = currentParams.nextPage()
                lastPageIndex = pair.second
            }
        }
    }
}
