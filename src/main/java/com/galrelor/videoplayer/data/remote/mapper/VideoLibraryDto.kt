package com.galrelor.videoplayer.data.remote.mapper

import video.Video

/**
 * A page of videos and the total number of videos available.
 */
data class VideoLibrary(
    val videos: List<Video>?,
    val totalCount: Int?
)
