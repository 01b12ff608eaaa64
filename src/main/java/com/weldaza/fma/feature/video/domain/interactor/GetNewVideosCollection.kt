/*
 * Turns the user's login state into a stream of video list states. Signed-out users get Empty, and
 * signed-in users start a fetch of a five-item video page. The fetch builds request params,
 * switches to the repository's collection flow and maps each page to Idle or Success through a
 * private flow and collector pair. Failures become Paywall or Error, and Loading is emitted before
 * any fetched result.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.exception.WrappedException
import app.video.ui.VideoListState
import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException
import videorepo.Video
import videorepo.VideoQueryOptions
import videorepo.VideoRepository
import videorequest.VideoRequestParams

class GetNewVideosCollection(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val virtualWellnessRepository: VideoRepository
) : FlowUseCase<Unit, VideoListState> {

    /**
     * flatMapLatest cancels any running fetch when the authentication state changes, so logging
     * out mid-load drops the pending results and emits Empty.
     */
    override fun invoke(param: Unit?): Flow<VideoListState> =
        getUserLoginStatus.observeAuthentication().flatMapLatest { authenticationState: AuthenticationState ->
            when (authenticationState) {
                AuthenticationState.UNAUTHENTICATED -> flowOf(VideoListState.Empty)
                AuthenticationState.AUTHENTICATED -> fetchVideos()
            }
        }

    /**
     * Building the params inside a flow means they are created on each collection, not when
     * fetchVideos is called.
     */
    private fun videoRequestParams(): Flow<VideoRequestParams> = flow {
        emit(virtualWellnessRepository.createVideoRequestParams(pageSize = 5))
    }

    private fun fetchVideos(): Flow<VideoListState> {
        // Only the first component of each repository emission is kept as the video list.
        val videos = videoRequestParams().flatMapLatest { params ->
            virtualWellnessRepository.getVideoCollectionFlow(
                params,
                VideoQueryOptions.Default
            ).map { it.first }
        }

        // catch covers param creation, the repository flow and the mapping, and the stream ends
        // after it emits its single Paywall or Error state.
        return MappedVideosFlow(videos)
            .catch { throwable ->
                // HTTP 403: the user has no access to the videos
                if (throwable is HttpException && throwable.code() == 403) {
                    emit(VideoListState.Paywall(WrappedException(throwable)))
                } else {
                    emit(VideoListState.Error(throwable))
                }
            }
            .onStart { emit(VideoListState.Loading) }
    }

    private class MappedVideosFlow(
        private val flow: Flow<List<Video>>
    ) : Flow<VideoListState> {
        override suspend fun collect(collector: FlowCollector<VideoListState>) {
            flow.collect(MappedVideosCollector(collector))
        }
    }

    private class MappedVideosCollector(
        private val collector: FlowCollector<VideoListState>
    ) : FlowCollector<List<Video>> {
        /**
         * An empty page becomes Idle rather than an empty Success, so [] gives Idle and [v1, v2]
         * gives Success([v1, v2]).
         */
        override suspend fun emit(value: List<Video>) {
            collector.emit(
                if (value.isEmpty()) VideoListState.Idle else VideoListState.Success(value)
            )
        }
    }

    companion object
}
