package com.weldaza.fma.feature.home.presentation.viewmodel

import videorepo.Video

/** The instructor of the video. */
class SubtitleMapper : (Video) -> String {
    /**
     * The instructor's name stands as the video item's subtitle.
     */
    override fun invoke(video: Video): String = video.instructor
}
