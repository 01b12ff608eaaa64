package com.weldaza.fma.feature.video.domain.interactor

import app.mapper3.PlaybackStateMapper
import app.visit.FlowUseCase
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.n_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.b
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import videorepo.VideoPlayerState

class GetVideoPlayerStateFlow(private val videoPlayer: n_2) : FlowUseCase<Unit, VideoPlayerState> {

    override fun invoke(param: Unit?): Flow<VideoPlayerState> {
        return callbackFlow {
            b(PlaybackStateMapper.map(videoPlayer.h(), videoPlayer.playbackState))

            val playerEventListener = object : Player.a_2 {
                override fun m() {
                    b(PlaybackStateMapper.map(videoPlayer.h(), videoPlayer.playbackState))
                }

                override fun F(playWhenReady: Boolean, playbackState: Int) {
                    b(PlaybackStateMapper.map(playWhenReady, playbackState))
                }
            }

            videoPlayer.s(playerEventListener)
            awaitClose {
                videoPlayer.w(playerEventListener)
            }
        }
    }
}
