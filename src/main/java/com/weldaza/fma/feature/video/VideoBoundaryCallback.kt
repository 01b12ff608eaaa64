/*
 * Fetches video collections category by category as the paged feed reaches its edges. Each fetch
 * takes a snapshot of studioCategories, skips the loadedCategoryCount already fetched and loads
 * the next params.size categories through the repository. Two state flows report progress, one for
 * the empty-list case and one for the end of the list. A new load starts only while neither flow
 * is Loading.
 */
package com.weldaza.fma.feature.video

import androidx.paging.PagedList
import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import videorepo.CategoryRecord
import videorepo.VideoFeedItem
import videorepo.VideoRepository
import videorequest.VideoLibraryCallbackParams

/**
 * This boundary callback gets notified when the user reaches the edges of the video feed, when the
 * database cannot provide any more category sections; it then fetches the next categories' videos.
 */
class VideoBoundaryCallback(
    private val coroutineScope: CoroutineScope,
    private val repo: VideoRepository,
    private val studioCategories: Flow<List<CategoryRecord>>,
    private val params: VideoLibraryCallbackParams
) : PagedList.BoundaryCallback<VideoFeedItem>() {

    /**
     * Reported while the feed has no items at all.
     */
    private val frontLoadState = MutableStateFlow<PagingLoadState?>(null)
    val frontBoundary: Flow<PagingLoadState?> = frontLoadState

    private val endLoadState = MutableStateFlow<PagingLoadState?>(null)
    val endBoundary: Flow<PagingLoadState?> = endLoadState

    /**
     * How many categories have been requested so far; the offset of the next fetch.
     */
    private var loadedCategoryCount = 0

    override fun onZeroItemsLoaded() {
        // A new load is skipped while either state is Loading, so front and end loads share one
        // guard.
        if (frontLoadState.value != PagingLoadState.Loading && endLoadState.value != PagingLoadState.Loading) {
            coroutineScope.launch {
                frontLoadState.value = PagingLoadState.Loading
                try {
                    // load from the first category again
                    loadedCategoryCount = 0
                    fetchNextCategories()
                    frontLoadState.value = PagingLoadState.Success
                } catch (e: Exception) {
                    // Once the state is no longer Loading, the next boundary call can start a new
                    // attempt.
                    frontLoadState.value = PagingLoadState.Error(e)
                }
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: VideoFeedItem) {
        if (frontLoadState.value != PagingLoadState.Loading && endLoadState.value != PagingLoadState.Loading) {
            coroutineScope.launch {
                endLoadState.value = PagingLoadState.Loading
                try {
                    fetchNextCategories()
                    endLoadState.value = PagingLoadState.Success
                } catch (e: Exception) {
                    endLoadState.value = PagingLoadState.Error(e)
                }
            }
        }
    }

    /**
     * Only the first emitted category list is used for each fetch.
     */
    private suspend fun fetchNextCategories() {
        val categories = studioCategories.first()
            .drop(loadedCategoryCount)
            .take(params.size)
            .map { it.category }
        // Once every category is fetched this does nothing, and the caller still reports Success.
        if (categories.isNotEmpty()) {
            repo.fetchVideoCollectionsByCategory(categories)
            // The count only advances after the repository call returns, so a failed fetch is
            // retried at the same offset.
            loadedCategoryCount += categories.size
        }
    }
}
