/*
 * Display and playback fields of one video for the player screen.
 */
package com.weldaza.fma.feature.video.presentation

data class VideoPlayerView(
    val id: String,
    val coverImageUrl: String,
    val playbackUrl: String,
    val aspectRatio: Float,
    val duration: Long,
    val title: String,
    val instructor: String
)
