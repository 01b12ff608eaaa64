/*
 * Exposes the player's playback state as a flow of VideoPlayerState. Each collection first emits
 * the mapped current state, then adds a listener that emits again on the first rendered frame and
 * on each state change. It removes that listener when the flow closes.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.mapper3.PlaybackStateMapper
import app.visit.FlowUseCase
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import videorepo.VideoPlayerState

class GetVideoPlayerStateFlow(private val videoPlayer: ExoPlayer) : FlowUseCase<Unit, VideoPlayerState> {

    override fun invoke(param: Unit?): Flow<VideoPlayerState> {
        return callbackFlow {
            // trySendBlocking blocks the calling thread while the channel buffer is full, rather
            // than dropping the state.
            trySendBlocking(PlaybackStateMapper.map(videoPlayer.playWhenReady, videoPlayer.playbackState))

            val playerEventListener = object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    // This callback carries no state, so the current values are read from the
                    // player.
                    trySendBlocking(PlaybackStateMapper.map(videoPlayer.playWhenReady, videoPlayer.playbackState))
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    trySendBlocking(PlaybackStateMapper.map(playWhenReady, playbackState))
                }
            }

            videoPlayer.addListener(playerEventListener)
            // Keeps the flow open until the collector cancels; callbackFlow throws if the block
            // ends without awaitClose.
            awaitClose {
                videoPlayer.removeListener(playerEventListener)
            }
        }
    }
}
