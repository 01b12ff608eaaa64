/*
 * Reads the video id from a navigation bundle's "video_id" key. A bundle without it fails
 * requireNotNull with the message "video_id".
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of [VideoDetailsActivity], as HomeDirections.toVideoDetails writes them. */
data class VideoDetailsArgs(val videoId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsArgs =
            VideoDetailsArgs(requireNotNull(bundle.getString("video_id")) { "video_id" })
    }
}
