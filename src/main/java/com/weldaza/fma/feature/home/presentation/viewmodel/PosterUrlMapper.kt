package com.weldaza.fma.feature.home.presentation.viewmodel

import videorepo.Video

/** The image shown in the player before the video starts. */
class PosterUrlMapper : (Video) -> String? {
    /**
     * Uses the same thumbnail as ImageUrlMapper; null passes through.
     */
    override fun invoke(video: Video): String? = video.thumbnailUrl
}
