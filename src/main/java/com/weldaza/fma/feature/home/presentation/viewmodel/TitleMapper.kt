package com.weldaza.fma.feature.home.presentation.viewmodel

import videorepo.Video

/** The title of the video. */
class TitleMapper : (Video) -> String {
    /**
     * Returns the title as is, with no trimming or fallback.
     */
    override fun invoke(video: Video): String = video.title
}
