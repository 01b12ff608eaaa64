/*
 * Turns the player's state flow into a stream of playback positions. flatMapLatest cancels the
 * previous position flow whenever a new state arrives, so only one flow runs at a time. Ready and
 * Playing start a repeating reader whose spacing comes from QuantizeDelayInterval. Paused emits
 * the current position once, Ended emits the duration once, and any other state emits nothing.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.PlaybackPositionParam
import app.visit.FlowUseCase
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import videorepo.VideoPlayerState

class GetVideoPlayerPositionFlow(
    private val videoPlayer: ExoPlayer,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val quantizeDelayInterval: QuantizeDelayInterval,
) : FlowUseCase<Unit, Long> {

    override fun invoke(param: Unit?): Flow<Long> {
        return getVideoPlayerStateFlow.invoke().flatMapLatest { state ->
            when (state) {
                VideoPlayerState.Ready -> createActivePositionFlow()
                VideoPlayerState.Ended -> createDurationFlow()
                VideoPlayerState.Playing -> createActivePositionFlow()
                VideoPlayerState.Paused -> createPositionFlow()
                else -> createEmptyFlow()
            }
        }
    }

    private fun createEmptyFlow(): Flow<Long> = emptyFlow()

    private fun createPositionFlow(): Flow<Long> = flowOf(videoPlayer.currentPosition)

    private fun createDurationFlow(): Flow<Long> = flowOf(videoPlayer.duration)

    // Emits the current position, then again after each quantized delay while the channel is open
    private fun createActivePositionFlow(): Flow<Long> {
        return channelFlow {
            // Stops at once if the collector closed before the first send.
            if (isClosedForSend) return@channelFlow

            var position = videoPlayer.currentPosition
            send(position)

            while (true) {
                // The wait is recomputed from the last sent position each time, e.g. with interval
                // 1000 and tolerance 25, position 2300 of 10000 waits 700, aiming the next read at
                // 3000.
                delay(quantizeDelayInterval.invoke(PlaybackPositionParam(position, videoPlayer.duration)))
                if (isClosedForSend) return@channelFlow

                position = videoPlayer.currentPosition
                send(position)
            }
        }
    }

}
