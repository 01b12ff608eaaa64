package com.weldaza.fma.feature.home.presentation.viewmodel

import videorepo.Video

/** The thumbnail image of the video. */
class ImageUrlMapper : (Video) -> String? {
    /**
     * Returns null as is when the video has no thumbnail.
     */
    override fun invoke(video: Video): String? = video.thumbnailUrl
}
