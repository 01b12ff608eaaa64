package com.galrelor.videoplayer.data.cache

import videorepo.ProgressStatus
import videorepo.SyncSource

/**
 * Local (on-device) store of the video repository: the selected studio and the playback progress of videos.
 */
interface LocalStore : SyncSource {
    /**
     * Null when nothing was saved for the video.
     */
    suspend fun getProgress(videoId: String): ProgressStatus?

    suspend fun saveProgress(status: ProgressStatus)
}
