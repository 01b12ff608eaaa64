/*
 * Carries a video id and a standalone flag into a navigation bundle.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the video player destination.
 */
data class VideoPlayerArgs(
    val videoId: String,
    val isStandalone: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // VideoDetailFragment reads this key.
        result.putString("video_id", this.videoId)
        result.putBoolean("is_standalone", this.isStandalone)
        return result
    }

    companion object {
        /**
         * isStandalone stays at its default of false.
         */
        fun fromId(videoId: String): VideoPlayerArgs = VideoPlayerArgs(videoId)
    }
}
