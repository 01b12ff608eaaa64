package com.galrelor.videoplayer.data.remote.mapper

/**
 * A facet (category) of the faceted video list and the videos in it.
 */
data class VideoFacet(
    val name: String?,
    val library: VideoLibrary?
)
