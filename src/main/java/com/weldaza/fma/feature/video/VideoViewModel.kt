/*
 * Drives playback of one video in the injected ExoPlayer. init loads the video, publishes it and
 * calls play. play reads the last saved progress, sets the nonce-signed url at that position,
 * prepares the player and starts it. play then launches two collectors: one publishes and saves
 * every position, the other sends still-watching events while the player is playing. pause and
 * resume only toggle playWhenReady. onCleared stops the player and removes its media.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.LastKnownVideoStateParam
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.StillWatchingEventCollector
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.VideoListInteractor
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.mapping.toVideoPlayerView
import videorepo.ProgressStatus
import videorepo.VideoEvent
import videorepo.VideoPlayerState
import videorepo.VideoRepository

/**
 * The player of one video: loads the video, plays its url (with a nonce that signs the user in) in the
 * app's [ExoPlayer] from the last saved position, saves the position while it plays and sends a
 * still-watching play event every [STILL_WATCHING_INTERVAL_MS] of playing.
 */
class VideoViewModel(
    private val videoId: String,
    private val videoPlayer: ExoPlayer,
    private val videoRepository: VideoRepository,
    private val videoListInteractor: VideoListInteractor,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val getVideoPlayerPositionFlow: GetVideoPlayerPositionFlow,
    private val getLastKnownVideoState: GetLastKnownVideoState,
    private val updateLastKnownVideoState: UpdateLastKnownVideoState,
    private val trackVideoEvents: TrackVideoEvents,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val _video = MutableLiveData<VideoPlayerView>()
    val video: LiveData<VideoPlayerView> = _video

    private val _position = MutableLiveData<Long>()
    val position: LiveData<Long> = _position

    private val _loadError = MutableLiveData<Throwable>()
    val loadError: LiveData<Throwable> = _loadError

    init {
        viewModelScope.launch {
            try {
                // Only the first emission is used, so later changes to the video are not followed.
                // An empty flow or a mapping failure ends in loadError.
                val video = videoRepository.getVideo(videoId).first().toVideoPlayerView()
                _video.value = video
                // Failures in play before its collectors start land in loadError too: reading the
                // last state, exchanging the nonce, setting up the player. Failures inside the
                // launched collectors do not.
                play(video)
            } catch (e: Exception) {
                _loadError.value = e
            }
        }
    }

    private suspend fun play(video: VideoPlayerView) {
        val lastState = getLastKnownVideoState(LastKnownVideoStateParam(videoId))
        // Only an InProgressStatus gives a start position; any other status starts at 0.
        // setMediaItem takes this value as milliseconds.
        val startPosition = (lastState as? ProgressStatus.InProgressStatus)?.progress ?: 0L
        // videoListInteractor adds a nonce query parameter when one can be exchanged, and
        // otherwise leaves the url unchanged.
        videoPlayer.setMediaItem(MediaItem.fromUri(videoListInteractor(video.playbackUrl)), startPosition)
        videoPlayer.prepare()
        videoPlayer.playWhenReady = true

        viewModelScope.launch {
            // Each position is published first, then saved off the main thread.
            getVideoPlayerPositionFlow().collect { position ->
                _position.value = position
                withContext(dispatcherProvider.io) {
                    // duration is treated as seconds and multiplied to match the millisecond
                    // position. A duration of 300 is saved as 300000.
                    updateLastKnownVideoState(LastKnownVideoStateParam(videoId, position, video.duration * 1000))
                }
            }
        }
        viewModelScope.launch {
            // flatMapLatest cancels the ticker whenever the state leaves Playing, and re-entering
            // Playing restarts the countdown from zero. Playing for 25 s gives ticks at 10 s and
            // 20 s. After a pause and a resume, the next tick comes 10 s after resuming.
            val ticks = getVideoPlayerStateFlow().flatMapLatest { state ->
                if (state == VideoPlayerState.Playing) stillWatchingTicks() else emptyFlow()
            }
            // StillWatchingEventCollector gets this flow's collector, so the events it emits are
            // what reach the collect below. There each event goes to videoRepository.searchVideos,
            // and runCatching keeps one failed send from ending the collection.
            flow<VideoEvent> { ticks.collect(StillWatchingEventCollector(this, trackVideoEvents, videoId)) }
                .collect { event -> runCatching { videoRepository.searchVideos(event) } }
        }
    }

    /**
     * Never completes on its own; only cancellation stops it.
     */
    private fun stillWatchingTicks() = flow {
        while (true) {
            delay(STILL_WATCHING_INTERVAL_MS)
            emit(Unit)
        }
    }

    fun pause() {
        // Nothing is saved here; positions are still saved by the collector.
        videoPlayer.playWhenReady = false
    }

    fun resume() {
        videoPlayer.playWhenReady = true
    }

    override fun onCleared() {
        // Stopping and clearing leave the injected player with no media after this view model
        // ends.
        videoPlayer.stop()
        videoPlayer.clearMediaItems()
    }

    companion object {
        /**
         * Ten seconds of playing between still-watching events.
         */
        const val STILL_WATCHING_INTERVAL_MS = 10_000L
    }
}
