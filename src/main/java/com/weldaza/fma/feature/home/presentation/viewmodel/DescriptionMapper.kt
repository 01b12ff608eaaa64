package com.weldaza.fma.feature.home.presentation.viewmodel

import videorepo.Video

/** The description of the video. */
class DescriptionMapper : (Video) -> String {
    /**
     * Returns the description as stored, with no trimming or fallback.
     */
    override fun invoke(video: Video): String = video.description
}
