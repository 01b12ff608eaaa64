/*
 * Keeps the video categories screen state. Each time the selected location changes, the new-videos
 * collection is fetched again and written to _newVideos. That value drives a paged video list,
 * whose loading progress and errors are posted to categories. Collection does not start when the
 * object is built: it starts on the first read of newVideos and restarts on each later read or
 * after reloadCategories. collectionJob ensures that only one collector is active at a time.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.video.GetVideoCollectionPagedListParam
import app.video.ui.VideoListState as NewVideosResult
import app.visit.SiteState
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import com.weldaza.fma.feature.common.widget.recyclerview.PagingLoadState
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideosCollection
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCollectionPagedList
import com.weldaza.fma.feature.video.domain.interactor.ReloadVideoCollection
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import videorepo.VideoFeedItem

class VideoCategoriesViewModel(
    private val reloadVideoCollection: ReloadVideoCollection,
    private val getNewVideosCollection: GetNewVideosCollection,
    private val getVideoCollectionPagedList: GetVideoCollectionPagedList,
    getWapGlobalSettings: GetOwnedLocations,
    getLocationMode: GetLocationMode,
    getSelectedLocation: GetSelectedLocation
) : ViewModel() {

    /**
     * Holds the current collector of _newVideosFlow, so that a restart can cancel it before
     * starting a new one.
     */
    private var collectionJob: Job? = null

    /**
     * distinctUntilChanged skips a repeated location, and flatMapLatest cancels the fetch for an
     * old location when a new one arrives. The onEach lambda reads _newVideos only while the flow
     * is being collected, which happens after construction, so declaring _newVideos later does not
     * matter.
     */
    private val _newVideosFlow: Flow<NewVideosResult> = getSelectedLocation()
        .distinctUntilChanged()
        .flatMapLatest {
            getNewVideosCollection.invoke()
        }.onEach {
            _newVideos.value = it
        }

    private val _loadingStateMore: MutableLiveData<LoadingState> = MutableLiveData()
    val categories: LiveData<LoadingState> = _loadingStateMore

    private val _newVideos = MutableLiveData<NewVideosResult>()

    /**
     * Each new value replaces the previous paged list. An Empty result produces no pages; any
     * other result builds a fresh paged list, and an error it throws is posted as
     * PagingLoadState.Error.
     */
    val videoPagedList: LiveData<PagedList<VideoFeedItem>> = _newVideos.switchMap { videos ->
        if (videos is NewVideosResult.Empty) {
            emptyFlow()
        } else {
            getVideoCollectionPagedList.invoke(
                GetVideoCollectionPagedListParam(
                    viewModelScope,
                    { state ->
                        // New videos are already populated here, so both callbacks report the same state
                        _loadingStateMore.postValue(state)
                    },
                    { state ->
                        _loadingStateMore.postValue(state)
                    }
                )
            ).catch { error ->
                _loadingStateMore.postValue(PagingLoadState.Error(error))
            }
        }.asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * True only when the first setting's videoTab is AllSites and the location mode is not
     * single-location. Nothing is emitted until both flows have produced a value.
     */
    val locationPickerVisibilityState: LiveData<Boolean> = combine(
        getWapGlobalSettings(), getLocationMode()
    ) { schedules, locationMode ->
        schedules.videoTab == SiteState.AllSites && !locationMode.isSingleLocation
    }.asLiveData(viewModelScope.coroutineContext)

    private fun collectNewVideos() {
        collectionJob?.cancel()
        collectionJob = _newVideosFlow.launchIn(viewModelScope)
    }

    val newVideos: LiveData<NewVideosResult>
        get() {
            collectNewVideos()
            return _newVideos
        }

    fun reloadCategories() {
        // Collection restarts only after reloadVideoCollection has returned.
        viewModelScope.launch {
            reloadVideoCollection.invoke()
            collectNewVideos()
        }
    }
}
